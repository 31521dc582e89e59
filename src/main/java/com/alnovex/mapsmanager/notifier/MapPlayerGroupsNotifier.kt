/*
 * Success carries the nullable group list and a separate nullable string, indivGroupData; failure
 * carries nothing, and the trace id comes separately.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.MapPlayerGroupData

interface MapPlayerGroupsNotifier {
    fun mapPlayerGroupDatasSuccess(groups: ArrayList<MapPlayerGroupData>?, indivGroupData: String?)
    fun mapPlayerGroupDatasFailure()
    fun onTraceMessageId(traceId: String)
}
