/*
 * Callback pair for adding a card; success returns raw response data, and failure gets only the
 * trace message.
 */
package com.alnovex.venuewallet.notifiers

interface EcomFreedomPayAddCardNotifier {
    fun onEcomFreedomPayAddCardSuccess(responseData: String, traceIdMessage: String)
    fun onEcomFreedomPayAddCardFailure(traceIdMessage: String)
}
