package com.alnovex.emvenue.ignite

import android.graphics.Color
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.ticketssdk.TicketsSDKClient

/**
 * Ticketing SDK settings shared by every IgniteManager; currentTeam is the team of the last one created.
 */
object VzTmConfig {
    var currentTeam: String = ""
    var forceNewSession: Boolean = false
    var authSource: AuthSource = AuthSource.HOST
    var headerBackgroundColor: Int = Color.parseColor("#1A237E")

    val tmAuthenticationBuilder: TMAuthentication.Builder get() = TMAuthentication.Builder()

    val ticketsSDKClientBuilder: TicketsSDKClient.Builder get() = TicketsSDKClient.Builder()
}
