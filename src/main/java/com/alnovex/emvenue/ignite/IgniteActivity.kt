/*
 * onCreate first registers fragment-result listeners for the SDK's login and logout outcomes. On
 * first creation only, it then prepares the clients and shows a screen through show. The sign-in
 * extra, read through isSignIn, decides three things: the first screen, what a login result leads
 * to, and whether a back press reports a cancel.
 */
package com.alnovex.emvenue.ignite

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.ticketssdk.TicketsFragment
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.launch

/**
 * Hosts the ticketing SDK's screens for the current team: the ticket list, or with the sign-in extra only the
 * sign-in, whose token or cancel goes to IgniteManager's listener. The list asks for a sign-in first when there is no
 * token, and a sign-out from the list is reported as IgniteManager's sign-out finish.
 */
class IgniteActivity : FragmentActivity() {
    /**
     * Read from the current intent on each use; false when the extra was never set.
     */
    private val isSignIn get() = intent.getBooleanExtra(EXTRA_SIGN_IN, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.setFragmentResultListener(TMAuthentication.LOGIN_RESULT, this) { _, result ->
            if (isSignIn) {
                // The assertion throws if the login result carries no token string.
                IgniteManager.notifyTokenReady(result.getString(TMAuthentication.TOKEN)!!)
                finish()
            } else {
                // Outside sign-in mode, a finished login leads on to the ticket list.
                show(TicketsFragment())
            }
        }
        supportFragmentManager.setFragmentResultListener(TicketsSDKSingleton.LOGOUT_RESULT, this) { _, _ ->
            IgniteManager.notifySignOutFinish()
            finish()
        }
        // Back always finishes the activity; only in sign-in mode is the cancel reported first.
        onBackPressedDispatcher.addCallback(this) {
            if (isSignIn) IgniteManager.notifySignInCancel()
            finish()
        }
        // Skipped on re-creation, when the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) lifecycleScope.launch {
            val authenticationSDKClient = VzTmConfig.prepareClients(this@IgniteActivity)
            val token = authenticationSDKClient.getToken(VzTmConfig.authSource)
            // For example, with no sign-in extra and token "", the login is shown, and its result
            // then opens the list.
            show(if (isSignIn || token.isNullOrEmpty()) authenticationSDKClient.loginFragment(VzTmConfig.authSource) else TicketsFragment())
        }
    }

    private fun show(fragment: Fragment) {
        // Replacing the window content leaves one SDK screen shown at a time.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val EXTRA_SIGN_IN = "sign_in"

        fun getSignInIntent(activity: FragmentActivity): Intent =
            Intent(activity, IgniteActivity::class.java).putExtra(EXTRA_SIGN_IN, true)
    }
}
