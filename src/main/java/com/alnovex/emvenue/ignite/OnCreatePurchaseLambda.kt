/*
 * Builds a ticket purchase screen for one event and places it over the activity's content view.
 * When invoked with an API key and event id, it creates a TMPurchase with the configured header
 * color, a US-market website configuration and authentication parameters for the US production
 * deployment. It packs these into an arguments bundle, creates the fragment from the factory using
 * the activity's class loader, attaches the bundle and adds the fragment in a transaction.
 */
package com.alnovex.emvenue.ignite

import androidx.fragment.app.Fragment
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseFragmentFactory
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration

internal class OnCreatePurchaseLambda(
    private val purchaseFragmentFactory: TMPurchaseFragmentFactory,
    private val activity: IgnitePurchaseActivity
) : Function2<String, String, Int> {
    override operator fun invoke(apiKey: String, event: String): Int {
        val sdkPurchase = TMPurchase(
            apiKey,
            headerBackgroundColor = VzTmConfig.headerBackgroundColor
        )

        val purchaseWebsiteConfiguration = TMPurchaseWebsiteConfiguration(
            event,
            TMMarketDomain.US
        )
        val authenticationParams = TMAuthenticationParams(
            sdkPurchase.apiKey,
            "Ticketmaster Demo",
            TMXDeploymentRegion.US,
            TMXDeploymentEnvironment.Production,
            enableNemIntegration = false,
            enableDoubleCheckout = true
        )

        var fragment: Fragment
        val bundle = sdkPurchase.getPurchaseBundle(
            purchaseWebsiteConfiguration,
            authenticationParams
        )

        fragment = purchaseFragmentFactory.instantiatePurchase(activity.classLoader)
        fragment.arguments = bundle

        // commit() schedules the add rather than running it at once. Because the transaction is
        // not added to the back stack, the returned id is negative.
        return activity.supportFragmentManager.beginTransaction().add(
            android.R.id.content,
            fragment
        ).commit()
    }
}
