/*
 * Nullable team stats on success, or a failure, and the request's trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.MapTeamStatsResponse

interface MapTeamStatsNotifier {
    fun mapTeamSuccess(response: MapTeamStatsResponse?)
    fun mapTeamFailure()
    fun onTraceMessageId(traceId: String)
}
