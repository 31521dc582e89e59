/*
 * Callback pair for an offering benefits request; success passes a transfer value response and
 * failure an error message, each with a trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomTransferValueResponse

interface EcommerceOfferingBenefitsNotifier {
    fun onOfferingBenefitsSuccess(
        ecomPWAWalletData: EcomTransferValueResponse,
        traceIdMessage: String
    )

    fun onOfferingBenefitsFailure(errorMessage: String, traceIdMessage: String)
}
