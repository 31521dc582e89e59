/*
 * Callback pair for an order swipe payment: success gets a nullable EcommercePaymentSuccessObject,
 * failure nothing.
 */
package com.alnovex.venuewallet.notifiers.ordering

import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject

interface OrderPaymentNotifier {
    fun orderSwipePaymentSuccess(checkoutResponse: EcommercePaymentSuccessObject?)
    fun orderSwipePaymentFailure()
}
