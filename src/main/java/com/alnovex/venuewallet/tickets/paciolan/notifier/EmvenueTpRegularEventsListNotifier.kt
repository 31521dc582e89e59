/*
 * Event-list callbacks that deliver the nullable EmvenueTpRegularEventsList wrapper on success or
 * a nullable error message on failure, each with a trace id.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList

interface EmvenueTpRegularEventsListNotifier {
    fun onRegularEventsListSuccess(res: EmvenueTpRegularEventsList?,traceIdMessage: String)
    fun onRegularEventsListFailure(errorMessage: String?,traceIdMessage: String)
}
