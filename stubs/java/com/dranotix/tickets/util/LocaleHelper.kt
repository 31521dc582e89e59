/* Stand-in for the ticketing vendor's SDK (com.dranotix), outside code: only the members this project calls. */
package com.dranotix.tickets.util

import java.util.Locale

object LocaleHelper {
    /** The device language first, then English. */
    fun getAcceptLanguageHeader(): String = Locale.getDefault().toLanguageTag().let { if (it.startsWith("en")) it else "$it, en;q=0.8" }
}
