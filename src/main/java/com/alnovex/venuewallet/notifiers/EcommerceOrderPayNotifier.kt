/*
 * Order payment callbacks: success yields a payment success object. Two separate failure methods
 * each pass an error response string with a trace message, and implementers must override both.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject

interface EcommerceOrderPayNotifier {
    fun onEcommerceOrderPaySuccess(
        checkoutResponse: EcommercePaymentSuccessObject,
        traceIdMessage: String
    )

    fun onEcommerceOrderPayFailure(errorResponse: String, traceIdMessage: String)
    fun onEcommercePayFailure(errorResponse: String, traceIdMessage: String)
}
