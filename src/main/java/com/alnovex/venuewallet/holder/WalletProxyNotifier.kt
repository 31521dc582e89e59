/*
 * A two-method callback that reports only whether a wallet proxy call succeeded or failed.
 */
package com.alnovex.venuewallet.holder

/**
 * Told the outcome of a wallet proxy call.
 */
interface WalletProxyNotifier {
    fun onSuccess()
    fun onFailure()
}
