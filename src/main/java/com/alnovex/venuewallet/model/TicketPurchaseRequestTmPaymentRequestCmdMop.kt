/*
 * Gson-mapped payment method entry whose amount, auth mode and payment type all travel as nullable
 * strings.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

class TicketPurchaseRequestTmPaymentRequestCmdMop {
    var amount: String? = null

    /**
     * The capitalised JSON key differs in case from the Kotlin property name, so Gson relies on
     * this annotation to match it.
     */
    @SerializedName("Auth_mode")
    var authMode: String? = null

    @SerializedName("Pmt_type")
    var pmtType: String? = null
}
