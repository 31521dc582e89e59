/*
 * Delivers the nullable friend request list or a failure, with a separate trace id callback.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.model.EmkitFindFriends

interface EmkitRequestFriendListNotifier {
    fun onRequestFriendsListSuccess(friends: ArrayList<EmkitFindFriends>?)
    fun onRequestFriendsListFailure()
    fun onTraceMessageId(traceId: String)
}
