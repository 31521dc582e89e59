/*
 * Receives the wallet's authorize-and-pay outcome callbacks (wallet closed, payment success,
 * authorization error, payment failure) and does nothing with their arguments, so payloads, errors
 * and trace ids are discarded.
 */
package com.alnovex.venuewallet.fragments

import com.alnovex.venuewallet.model.ordering.PayError
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier
import com.venuetize.utils.logs.Logger

class PaymentRequestNotifier : EcommerceWalletAuthorizePayNotifier{
    override fun onWalletClosed(type: Int, traceIdMessage: String?) {
    }

    override fun onPaySuccess(payCheckoutResponse: String?,traceIdMessage: String?) {
        Logger.d("","")
    }

    override fun onAuthorizeError(errorMessage: PayError?,traceIdMessage: String?) {
    }


    override fun onPayFailure(errorMessage: String?, traceIdMessage: String?) {
    }
}
