/*
 * Callback pair for an SV card balance lookup; success data may be null, and failure carries only
 * the trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceSvCardData

interface EcommerceSvCardBalanceNotifier {
    fun onSvCardBalanceSuccess(
        balance: EcommerceSvCardData?,
        traceIdMessage: String
    )

    fun onSvCardBalanceFailure(traceIdMessage: String)
}
