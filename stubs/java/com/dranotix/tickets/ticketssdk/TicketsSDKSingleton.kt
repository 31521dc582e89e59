/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.tickets.ticketssdk

import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.newarchitecture.core.network.coreNetworkModule
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class TicketsSDKClient internal constructor(internal val authentication: TMAuthentication?) {
    class Builder {
        private var authentication: TMAuthentication? = null

        fun authenticationSDKClient(client: TMAuthentication) = apply { authentication = client }

        /** The SDK's network (coreNetworkModule) runs under Koin, set up for the client's API key. */
        fun build(context: Context): TicketsSDKClient {
            val apiKey = authentication?.apiKey.orEmpty()
            if (apiKey != koinApiKey) {
                stopKoin()
                startKoin { modules(coreNetworkModule("$TICKETS_API/", SDK_VERSION, apiKey, "TicketsSDK/$SDK_VERSION (Android)")) }
                koinApiKey = apiKey
            }
            return TicketsSDKClient(authentication)
        }
    }

    companion object {
        const val TICKETS_API = "https://tickets.ticketing.example/v1"
        const val SDK_VERSION = "1.0.0"
        private var koinApiKey: String? = null
    }
}

object TicketsSDKSingleton {
    private var client: TicketsSDKClient? = null

    /** Reported by the tickets screen once its sign-out is done. */
    const val LOGOUT_RESULT = "tickets_logout"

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
