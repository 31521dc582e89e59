/*
 * Card-verification callback; failure reports an integer error code instead of a response.
 */
package com.alnovex.venuewallet.shift4.holder

interface VerifyCardNotifier {
    fun onVerifyCardSuccess(response: String,traceIdMessage: String)
    fun onVerifyCardFailure(errorCode: Int, traceIdMessage: String)
}
