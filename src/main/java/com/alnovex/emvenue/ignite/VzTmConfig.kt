/*
 * Every read of apiKey or of a builder property is computed afresh. A change to currentTeam or
 * forceNewSession therefore affects the next prepareClients call, which IgniteActivity makes
 * before its first screen.
 */
package com.alnovex.emvenue.ignite

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/**
 * Ticketing SDK settings shared by every IgniteManager; currentTeam is the team of the last one created, and picks
 * the ticketing API key that the clients are built with.
 */
object VzTmConfig {
    /**
     * Only team ids "1" and "90" have keys.
     */
    private val teamApiKeys = mapOf("1" to "ps-tickets-team-1", "90" to "ps-tickets-team-90")

    var currentTeam: String = ""
    var forceNewSession: Boolean = false
    var authSource: AuthSource = AuthSource.HOST
    var headerBackgroundColor: Int = Color.parseColor("#1A237E")

    /**
     * For example, currentTeam "90" yields its key, while the default "" or an unknown id yields
     * an empty string.
     */
    val apiKey: String get() = teamApiKeys[currentTeam].orEmpty()

    val tmAuthenticationBuilder: TMAuthentication.Builder get() = TMAuthentication.Builder().apiKey(apiKey)

    val ticketsSDKClientBuilder: TicketsSDKClient.Builder get() = TicketsSDKClient.Builder()

    /** Builds the authentication client and the tickets SDK client with it, which TicketsSDKSingleton then holds. */
    suspend fun prepareClients(activity: FragmentActivity): TMAuthentication {
        val authenticationSDKClient = tmAuthenticationBuilder
            .forceNewSession(forceNewSession)
            .build(activity = activity)
        // The authentication client returned below is the same one handed to the tickets client
        // here.
        TicketsSDKSingleton.setTicketsSdkClient(
            ticketsSDKClientBuilder
                .authenticationSDKClient(authenticationSDKClient)
                .build(activity)
        )
        return authenticationSDKClient
    }
}
