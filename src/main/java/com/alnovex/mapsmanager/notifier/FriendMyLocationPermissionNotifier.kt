/*
 * Success or failure of a friend location permission change, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

interface FriendMyLocationPermissionNotifier {
    fun onFriendMyLocationPermissionSuccess()
    fun onFriendMyLocationPermissionFailure()
    fun onTraceMessageId(traceId: String)
}
