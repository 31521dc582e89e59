/*
 * Bare success and failure callbacks that pass no data either way.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpSignInNotifier {
    fun onSuccess()
    fun onFailure()
}
