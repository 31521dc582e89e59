/*
 * Sorts spend-history entries newest first by swapping the compareValues arguments; null
 * timestamps sort last and null entries throw.
 */
package com.alnovex.venuewallet.fragments

import com.alnovex.venuewallet.model.EcomSpendHistoryResponse
import java.util.Comparator

class EcomSpendHistoryTimestampComparator<T> : Comparator<T?> {

    override fun compare(p0: T?, p1: T?): Int {
        return compareValues((p1 as EcomSpendHistoryResponse).timestamp ,
            (p0 as EcomSpendHistoryResponse).timestamp)
    }
}
