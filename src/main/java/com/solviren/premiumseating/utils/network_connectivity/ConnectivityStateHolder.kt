/*
 * Process-wide holder of the ConnectivityManager. register fills it from a context, and
 * isConnected asks it for the active network's capabilities.
 */
package com.solviren.premiumseating.utils.network_connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Answers whether the device has a network with internet access. register must run first; before
 * it, the device counts as offline.
 */
object ConnectivityStateHolder {
    private var connectivityManager: ConnectivityManager? = null

    fun register(context: Context) {
        connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    }

    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return false
        // False when there is no active network or its capabilities are null. Having the INTERNET
        // capability does not prove that traffic actually gets through.
        return manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
