/*
 * Cart callbacks: success gives a nullable cart list plus the OkHttp response headers, and failure
 * gives a nullable error message; both take a trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList

import okhttp3.Headers

interface EmvenueTpCartNotifier {
    fun onTpCartSuccess(res: EmvenueTpCartList?, header: Headers, traceIdMessage: String)
    fun onTpCartFailure(errorMessage: String?, traceIdMessage: String)
}
