/*
 * Sorts wallet categories newest first by timestamp; null entries and null timestamps both compare
 * as null and sort last.
 */
package com.alnovex.venuewallet.fragments

import com.alnovex.venuewallet.model.EcommerceWalletCategory
import java.util.Comparator

class EcommerceCategoryTimestampComparator<T> : Comparator<T?> {

    override fun compare(p0: T?, p1: T?): Int {
        return compareValues((p1 as EcommerceWalletCategory?)?.timeStamp,
            (p0 as EcommerceWalletCategory?)?.timeStamp)
    }
}
