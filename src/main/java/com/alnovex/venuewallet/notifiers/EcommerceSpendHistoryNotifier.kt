/*
 * Callback pair for spend history; success passes a non-null list of history entries and failure a
 * non-null error message, each with a trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomSpendHistoryResponse

interface EcommerceSpendHistoryNotifier {
    fun onSpendHistorySuccess(
        ecomPWAWalletData: ArrayList<EcomSpendHistoryResponse>,
        traceIdMessage: String
    )

    fun onSpendHistoryFailure(errorMessage: String, traceIdMessage: String)
}
