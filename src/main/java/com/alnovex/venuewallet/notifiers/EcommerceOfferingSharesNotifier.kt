/*
 * Callback pair for offering shares; success passes a non-null list, and failure also carries an
 * integer code next to the error message and trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse

interface EcommerceOfferingSharesNotifier {
    fun onOfferingSharesSuccess(
        response: ArrayList<EcommerceOfferingSharesResponse>,
        traceIdMessage: String
    )

    fun onOfferingSharesFailure(errorMessage: String, code: Int, traceIdMessage: String)
}
