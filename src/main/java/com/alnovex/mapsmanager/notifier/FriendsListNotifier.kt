/*
 * Delivers a nullable list of FriendsList or a failure, and a trace id string.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.FriendsList

interface FriendsListNotifier {
    fun onFriendsListSuccess(friends: ArrayList<FriendsList>?)
    fun onFriendsListFailure()
    fun onTraceMessageId(traceId: String)
}
