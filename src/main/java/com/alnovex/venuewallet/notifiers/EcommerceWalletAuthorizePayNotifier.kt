/*
 * Wallet authorize-and-pay callbacks for closing with an integer type, an authorize error, pay
 * success with a raw response, or pay failure. Every argument except type is nullable, including
 * each trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.ordering.PayError

interface EcommerceWalletAuthorizePayNotifier {
    fun onWalletClosed(type: Int, traceIdMessage: String?)
    fun onAuthorizeError(errorMessage: PayError?, traceIdMessage: String?)
    fun onPaySuccess(payCheckoutResponse: String?, traceIdMessage: String?)
    fun onPayFailure(errorMessage: String?, traceIdMessage: String?)

}
