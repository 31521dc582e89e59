/*
 * Delivers the nullable invite-friend list or a failure, and a trace id string as well.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.model.EmkitInviteFriends

interface EmkitFriendsInviteNotifier {
    fun onEmkitFriendsInviteSuccess(friends: ArrayList<EmkitInviteFriends>?)
    fun onEmkitFriendsInviteFailure()
    fun onTraceMessageId(traceId: String)
}
