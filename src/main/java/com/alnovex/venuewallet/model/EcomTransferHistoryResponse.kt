/*
 * Holds one transfer's id, recipient email, amount and date as nullable text.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * A benefit or value transferred to someone else; pending until they accept it.
 */
class EcomTransferHistoryResponse : Serializable {
    var id: String? = null
    var email: String? = null
    var amount: String? = null
    var date: String? = null
    /**
     * Starts false, so a transfer reads as pending until this is set true.
     */
    var isAccepted: Boolean = false
}
