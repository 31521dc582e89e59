/*
 * Sign-in response callbacks: success delivers a nullable sign-in response object, and failure
 * only a trace-id message with no error text.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTicketsSigninResponse

interface EmvenueTpSiginResponseNotifier {
    fun onResponseSuccess(res: EmvenueTpMyTicketsSigninResponse?, traceIdMessage: String)
    fun onResponseFailure(traceIdMessage: String)
}
