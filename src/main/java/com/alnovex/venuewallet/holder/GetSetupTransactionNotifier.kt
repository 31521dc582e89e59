/*
 * Callbacks for a setup transaction: success with response and trace message, or failure.
 */
package com.alnovex.venuewallet.holder

interface GetSetupTransactionNotifier {
    fun onSetupTransactionSuccess(response: String, traceIdMessage : String)
    fun onSetupTransactionFailure(traceIdMessage : String)
}
