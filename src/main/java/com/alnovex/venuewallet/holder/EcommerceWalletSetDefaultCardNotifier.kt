/*
 * Callbacks for setting a default card; every outcome carries a nullable trace id message, and
 * success and token-refresh failure also carry a response.
 */
package com.alnovex.venuewallet.holder

interface EcommerceWalletSetDefaultCardNotifier {
    fun onDefaultCardSuccess(response: String?,  traceIdMessage : String?)
    fun onDefaultCardFailure( traceIdMessage : String?)
    fun getRefreshTokenFailure(response: String?,  traceIdMessage : String?)
}
