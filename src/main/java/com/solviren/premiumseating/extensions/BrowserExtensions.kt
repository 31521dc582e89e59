/*
 * Hands a url to whichever installed app can view it, outside this app.
 */
package com.solviren.premiumseating.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 * Opens the url in the device's browser; a blank url, or no app to open it, does nothing.
 */
fun openExternalBrowser(context: Context, url: String?) {
    if (url.isNullOrBlank()) return
    // Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
    // caller.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // no browser on the device
    }
}

/**
 * Takes a non-null url and forwards it to the Context version, with the activity as the context.
 */
fun FragmentActivity.openExternalBrowser(url: String) = openExternalBrowser(this, url)
