/*
 * A callback with a single method: only failure is reported, with a message.
 */
package com.alnovex.venuewallet.external.googlepay.notifiers

/**
 * Told when the eProtect registration id could not be had.
 */
interface PayRegistrationNotifier {
    fun onFailure(message: String)
}
