/*
 * Wraps ticket display, sign-in, sign-out, access-token lookup and member-info lookup behind one
 * manager. Constructing a manager writes the team id into the shared VzTmConfig. Sign-out and each
 * lookup first build a new authentication client from VzTmConfig and install a tickets client
 * built on it in TicketsSDKSingleton, and only then query or log out. Callback variants launch on
 * the activity's lifecycleScope and report through listeners, while suspend variants return
 * results directly. Sign-in only stores its listener in companion state, and the internal notify
 * functions later forward results to whichever listener was stored last.
 */
package com.alnovex.emvenue.ignite

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IgniteManager(teamId: String) {

    init {
        // This overwrites a shared value, so the most recently constructed manager decides the
        // team for all of them.
        VzTmConfig.currentTeam = teamId
    }

    /**
     * Show Tickets list
     */
    fun showTickets(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, IgniteActivity::class.java))
    }

    /**
     * Start login flow
     * The listener will be triggered asynchronously when token is ready or the user press the back
     */
    fun signIn(activity: FragmentActivity, listener: IgniteSignInListener) {
        // The listener is kept in the companion, so a second signIn replaces the first, and only
        // the latest listener hears the result.
        signInListener = listener
        activity.startActivity(IgniteActivity.getSignInIntent(activity))
    }

    /**
     * Log out and clear cached data associated with the current Ignite session with callback
     */
    fun signOut(
        activity: FragmentActivity,
        listener: IgniteSignOutListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        signOutListener = listener
        // The coroutine is cancelled when the activity is destroyed, so the listener may never be
        // called if the activity finishes first.
        activity.lifecycleScope.launch(dispatcher) {
            val authenticationSDKClient = VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity = activity)

            // The singleton client is replaced before logout, so logout runs against a client
            // built for this activity with the current config.
            TicketsSDKSingleton.setTicketsSdkClient(
                VzTmConfig.ticketsSDKClientBuilder
                    .authenticationSDKClient(authenticationSDKClient)
                    .build(activity)
            )

            TicketsSDKSingleton.logout(activity) { listener.onFinish() }
        }
    }

    /**
     * Suspend-friendly overload to clear the current Ignite session
     */
    suspend fun signOut(activity: FragmentActivity) {
        val authenticationSDKClient: TMAuthentication = VzTmConfig.tmAuthenticationBuilder
            .forceNewSession(VzTmConfig.forceNewSession)
            .build(activity = activity)

        TicketsSDKSingleton.setTicketsSdkClient(
            VzTmConfig.ticketsSDKClientBuilder
                .authenticationSDKClient(authenticationSDKClient)
                .build(activity)
        )

        TicketsSDKSingleton.logout(activity)
    }

    /**
     * Get latest user access Token
     */
    fun getAccessToken(
        activity: FragmentActivity, listener: IgniteSignInListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val token = getAccessToken(activity)
            // Both a null and an empty token count as cancel, so the listener never receives an
            // empty string.
            if (token.isNullOrEmpty()) {
                listener.onCancel()
            } else {
                listener.onTokenReady(token)
            }
        }
    }

    /**
     * Suspend-friendly overload to fetch the current access token
     */
    suspend fun getAccessToken(activity: FragmentActivity): String? {
        val authenticationSDKClient: TMAuthentication = VzTmConfig.tmAuthenticationBuilder
            .forceNewSession(VzTmConfig.forceNewSession)
            .build(activity = activity)

        TicketsSDKSingleton.setTicketsSdkClient(
            VzTmConfig.ticketsSDKClientBuilder
                .authenticationSDKClient(authenticationSDKClient)
                .build(activity)
        )

        // This can be null when there is no session for the configured auth source, and callers
        // must handle that.
        return authenticationSDKClient.getToken(VzTmConfig.authSource)
    }

    /**
     * Get member info
     */
    fun getMemberInfo(
        activity: FragmentActivity, listener: IgniteMemberInfoListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val authenticationSDKClient = VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity = activity)

            TicketsSDKSingleton.setTicketsSdkClient(
                VzTmConfig.ticketsSDKClientBuilder
                    .authenticationSDKClient(authenticationSDKClient)
                    .build(activity)
            )

            val accessToken = authenticationSDKClient.getToken(VzTmConfig.authSource)
            // The user-details fetch is skipped when there is no token, so the listener gets null
            // both when nobody is logged in and when the fetch fails.
            val memberInfo = if (accessToken.isNullOrEmpty()) {
                null
            } else {
                authenticationSDKClient.fetchUserDetails().getOrNull()
            }
            listener.onMemberInfoReady(memberInfo)
        }
    }

    /**
     * Get member info
     * This is a suspending function and will return null if the user has not logged in
     * although you need still wrap it with the coroutineScope which you think the appropriate to run in
     * i.e. viewModelScope
     */
    suspend fun getMemberInfo(activity: FragmentActivity): TMMemberInfo? {
        val authenticationSDKClient: TMAuthentication = VzTmConfig.tmAuthenticationBuilder
            .forceNewSession(VzTmConfig.forceNewSession)
            .build(activity = activity)

        TicketsSDKSingleton.setTicketsSdkClient(
            VzTmConfig.ticketsSDKClientBuilder
                .authenticationSDKClient(authenticationSDKClient)
                .build(activity)
        )

        val accessToken = authenticationSDKClient.getToken(VzTmConfig.authSource)
        if (accessToken.isNullOrEmpty()) {
            return null
        }

        val result = authenticationSDKClient.fetchUserDetails()
        // getOrNull turns a failed fetch into null, so callers cannot tell a failure apart from a
        // missing login.
        return result.getOrNull()
    }

    /**
     * Check if user is logged in with any auth source
     */
    suspend fun isLoggedIn(): Boolean {
        // Unlike the other methods, this reads the client already installed in the singleton and
        // builds nothing. It returns false when no client exists, and true on the first auth
        // source with a token. It uses isNullOrBlank, so a token of only spaces counts as logged
        // out here, while getAccessToken would pass that same token to onTokenReady.
        TicketsSDKSingleton.getTMAuthentication()?.let { auth ->
            AuthSource.values().forEach { source ->
                val token = auth.getToken(source)
                if (!token.isNullOrBlank()) return true
            }
        }
        return false
    }

    companion object {
        /**
         * These are shared by every manager instance and are never cleared, so the last listener
         * stays reachable after its flow ends.
         */
        private var signInListener: IgniteSignInListener? = null
        private var signOutListener: IgniteSignOutListener? = null

        internal fun notifyTokenReady(token: String) {
            // Calling this before any signIn does nothing, because the listener is still null.
            signInListener?.onTokenReady(token)
        }

        internal fun notifySignInCancel() {
            signInListener?.onCancel()
        }

        internal fun notifySignOutFinish() {
            signOutListener?.onFinish()
        }
    }
}
