/*
 * Wraps a list of spend history entries; the list stays null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcomSpendHistoryResults : Serializable {
    var results: ArrayList<EcomSpendHistoryResponse>? = null
}
