/*
 * Callbacks for removing a default card: success or token-refresh failure with a string, or plain
 * failure.
 */
package com.alnovex.venuewallet.holder

interface EcommerceWalletRemoveDefaultCardNotifier {
    fun onRemoveDefaultCardSuccess(response: String)
    fun onRemoveDefaultCardFailure()
    fun getRefreshTokenFailure(response: String)
}
