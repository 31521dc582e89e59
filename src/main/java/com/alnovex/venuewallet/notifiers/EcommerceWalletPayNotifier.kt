/*
 * Wallet pay callbacks with non-null arguments and no trace messages: a close type, an authorize
 * error, a parsed checkout response, or a bare failure.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse
import com.alnovex.venuewallet.model.ordering.PayError

interface EcommerceWalletPayNotifier {
    fun onWalletClosed(type: Int)
    fun onAuthorizeError(errorMessage: PayError)
    fun onPaySuccess(payCheckoutResponse: PayCheckoutResponse)
    fun onPayFailure()
}
