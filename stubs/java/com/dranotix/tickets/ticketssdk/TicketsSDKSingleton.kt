/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.tickets.ticketssdk

import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication

class TicketsSDKClient internal constructor(internal val authentication: TMAuthentication?) {
    class Builder {
        private var authentication: TMAuthentication? = null

        fun authenticationSDKClient(client: TMAuthentication) = apply { authentication = client }

        fun build(context: Context) = TicketsSDKClient(authentication)
    }
}

object TicketsSDKSingleton {
    private var client: TicketsSDKClient? = null

    fun setTicketsSdkClient(client: TicketsSDKClient) {
        this.client = client
    }

    fun getTMAuthentication(): TMAuthentication? = client?.authentication

    /** Signs out of every auth source: the tokens held on the device are dropped. */
    suspend fun logout(context: Context) {
        client?.authentication?.clear()
    }

    fun logout(context: Context, onLogout: () -> Unit) {
        client?.authentication?.clear()
        onLogout()
    }
}
