/*
 * Location invites arrive as a raw nullable string, or as a failure, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

interface LocationInviteListNotifier {
    fun onLocationInviteListSuccess(response: String?)
    fun onLocationInviteListFailure()
    fun onTraceMessageId(traceId: String)
}
