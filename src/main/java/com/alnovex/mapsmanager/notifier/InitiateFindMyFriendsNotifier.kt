/*
 * Success or failure of starting find-my-friends, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

interface InitiateFindMyFriendsNotifier {
    fun initiateFindMyFriendsSuccess()
    fun initiateFindMyFriendsFailure()
    fun onTraceMessageId(traceId: String)
}
