/*
 * Purchase callbacks with two overloads of the failure method, told apart by whether an
 * EcomReviewError is passed. Implementers must override both overloads as well as success.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomReviewError

interface EcommerceSVProductPurchaseNotifier {
    fun onEcommerceSVProductPurchaseSuccess(response: String, traceIdMessage: String)
    fun onEcommerceSVProductPurchaseFailure(traceIdMessage: String)
    fun onEcommerceSVProductPurchaseFailure(
        response: EcomReviewError,
        traceIdMessage: String
    )
}
