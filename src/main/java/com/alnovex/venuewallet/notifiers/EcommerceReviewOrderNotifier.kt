/*
 * Order review callbacks: success passes the raw response, one failure carries a structured review
 * error, and the other carries only the trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomReviewError

interface EcommerceReviewOrderNotifier {
    fun onEcommerceReviewOrderSuccess(response: String, traceIdMessage: String)
    fun onEcommerceReviewOrderOfferingsFailure(reviewError: EcomReviewError, traceIdMessage: String)
    fun onEcommerceReviewOrderFailure(traceIdMessage: String)
}
