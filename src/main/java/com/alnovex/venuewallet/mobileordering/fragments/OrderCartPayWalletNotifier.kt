/*
 * Meets PayWalletNotifier with empty callbacks for charge success and failure and for pre-auth
 * success and failure, so every payment result reported here is ignored.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import com.alnovex.initv2.holder.PayWalletNotifier

class OrderCartPayWalletNotifier : PayWalletNotifier {
    override fun onPayChargeSuccess(traceIdMessage: String?) {

    }

    override fun onPayChargeFailure(traceIdMessage: String?) {

    }

    override fun onPreAuthSuccess(transactionId: String, HMacToken: String, paymentToken: String) {

    }

    override fun onPreAuthFailure() {

    }
}
