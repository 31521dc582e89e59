/*
 * Success or failure of accepting a location invitation, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

interface AcceptLocationInvitationNotifier {
    fun onAcceptLocationInvitationSuccess()
    fun onAcceptLocationInvitationFailure()
    fun onTraceMessageId(traceId: String)
}
