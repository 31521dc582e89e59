/*
 * Delivers friends' locations as a nullable EmkitMapsFriendList or a failure, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.model.EmkitMapsFriendList

interface FriendsLocationNotifier {
    fun onFriendsLocationSuccess(friends: EmkitMapsFriendList?)
    fun onFriendsLocationFailure()
    fun onTraceMessageId(traceId: String)
}
