/*
 * Pay button callbacks for view creation, the pre-authorization result and the charge result. Only
 * pre-auth success carries data: the transaction, authorization and token strings.
 */
package com.alnovex.venuewallet.notifiers

import android.view.View

interface EcommercePayButtonNotifier {
    fun onViewSuccess(payView: View)
    fun onPreAuthSuccess(transactionId: String, authorizationId: String, paymentToken: String)
    fun onPreAuthFailure()
    fun onPayChargeSuccess()
    fun onPayChargeFailure()
}
