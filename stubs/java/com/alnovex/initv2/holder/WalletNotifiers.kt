/* Stand-in for the Emkit SDK (com.alnovex.initv2), outside code: the notifiers of the wallet's payment and proxy
 * calls, with the members this project calls and implements. */
package com.alnovex.initv2.holder

interface PayWalletNotifier {
    fun onPreAuthSuccess(transactionId: String, HMacToken: String, paymentToken: String)
    fun onPreAuthFailure()
    fun onPayChargeSuccess(traceIdMessage: String?)
    fun onPayChargeFailure(traceIdMessage: String?)
}

interface VenuetizeProxyNotifier {
    fun onProxyResultSuccess(response: Any?)
    fun onProxyResultError()
}
