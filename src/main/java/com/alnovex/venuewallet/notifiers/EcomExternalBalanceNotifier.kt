/*
 * Callback pair for a balance lookup: success delivers a non-null card response, and failure gets
 * only a possibly null trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcomExternalCardResponse

interface EcomExternalBalanceNotifier {
    fun onBalanceSuccess(
        ecomExternalCardResponse: EcomExternalCardResponse,
        traceIdMessage: String
    )

    fun onBalanceFailure(traceIdMessage: String?)
}
