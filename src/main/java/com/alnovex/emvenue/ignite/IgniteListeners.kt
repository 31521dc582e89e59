/*
 * Callback interfaces for a sign-in token or cancel, a sign-out finish, and nullable member info.
 */
package com.alnovex.emvenue.ignite

import com.dranotix.authenticationsdk.TMMemberInfo

interface IgniteSignInListener {
    fun onTokenReady(token: String)
    fun onCancel()
}

interface IgniteSignOutListener {
    fun onFinish()
}

interface IgniteMemberInfoListener {
    fun onMemberInfoReady(info: TMMemberInfo?)
}
