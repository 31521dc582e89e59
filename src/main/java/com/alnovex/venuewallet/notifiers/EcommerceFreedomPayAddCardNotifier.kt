/*
 * Callback pair for adding a card; success delivers a parsed response object and failure a
 * non-null error message, each with a trace message.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse

interface EcommerceFreedomPayAddCardNotifier {
    fun onEcommFreedomPayAddCardSuccess(
        response: EcommerceFreedomPayAddCardResponse,
        traceIdMessage: String
    )

    fun onEcommFreedomPayAddCardFailure(errorMessage: String, traceIdMessage: String)
}
