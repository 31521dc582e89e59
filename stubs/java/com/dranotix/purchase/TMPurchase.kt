/* Stand-in for the ticketing vendor's purchase SDK (com.dranotix.purchase), outside code: only the members this
 * project calls. Purchases are billing: the stand-in declines every one unless a test approves it (Billing, in PurchaseFragment.kt). */
package com.dranotix.purchase

import android.os.Bundle
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.foundation.entity.TMAuthenticationParams

class TMPurchaseWebsiteConfiguration(val eventId: String, val marketDomain: TMMarketDomain)

class TMPurchase(val apiKey: String, val headerBackgroundColor: Int = 0) {
    fun getPurchaseBundle(configuration: TMPurchaseWebsiteConfiguration, params: TMAuthenticationParams) = Bundle().apply {
        putString("apiKey", apiKey)
        putString("eventId", configuration.eventId)
        putString("marketDomain", configuration.marketDomain.name)
        putSerializable("authenticationParams", params)
        putInt("headerBackgroundColor", headerBackgroundColor)
    }
}
