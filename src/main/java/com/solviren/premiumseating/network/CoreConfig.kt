/*
 * Holds one process-wide set of identity, menu and venue managers, built from a Context and
 * reached through the companion getters. initialize must run before any getter, because INSTANCE
 * is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 */
package com.solviren.premiumseating.network

import android.content.Context
import com.solviren.premiumseating.network.identity.IdentityCore
import com.solviren.premiumseating.network.identity.IdentityManager
import com.solviren.premiumseating.network.menu.MenuCore
import com.solviren.premiumseating.network.menu.MenuManager
import com.solviren.premiumseating.network.venue.VenueCore
import com.solviren.premiumseating.network.venue.VenueManager
import java.util.concurrent.atomic.AtomicBoolean

class CoreConfig private constructor(context: Context) {

    /**
     * These are var, so another implementation of each interface can be swapped in after
     * initialization.
     */
    var identityManager: IdentityCore = IdentityManager(context)
    var menuManager: MenuCore = MenuManager(context)
    var venueManager: VenueCore = VenueManager(context)

    companion object {
        private lateinit var INSTANCE: CoreConfig
        private val isInitialized = AtomicBoolean()

        private fun getInstance(): CoreConfig = INSTANCE

        val identityCore get() = getInstance().identityManager

        val menuCore get() = getInstance().menuManager

        val venueCore get() = getInstance().venueManager

        fun initialize(context: Context) {
            // getAndSet lets only the first call build the instance, and any later call is
            // ignored, even one with a different Context.
            if (!isInitialized.getAndSet(true)) CoreConfig(context).apply { INSTANCE = this }
        }
    }
}
