/*
 * Callback pair for offering history; success passes a non-null list of transfer history entries
 * and failure a non-null error message, each with a trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomTransferHistoryResponse

interface EcommerceOfferingHistoryNotifier {
    fun onOfferingHistorySuccess(
        ecomPWAWalletData: ArrayList<EcomTransferHistoryResponse>,
        traceIdMessage: String
    )

    fun onOfferingHistoryFailure(errorMessage: String, traceIdMessage: String)
}
