/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.tickets.network.retrofit

class SessionInterceptor {
    class Data(
        val hostToken: String,
        val hostEmail: String,
        val archticsToken: String,
        val archticsEmail: String,
        val memberId: String
    )
}
