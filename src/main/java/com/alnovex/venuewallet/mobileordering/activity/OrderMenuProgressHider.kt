package com.alnovex.venuewallet.mobileordering.activity

import android.view.View

import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingMenuNotifier

/**
 * Hides the sign-in progress bar once the mobile ordering menu call has finished
 */
class OrderMenuProgressHider internal constructor(private val activity: ExternalSigninActivity) :
    OrderMobileOrderingMenuNotifier {
    /**
     * Success and failure both hide the bar, so it never stays visible after the call; a null bar
     * throws.
     */
    override fun orderMobileOrderingMenuSuccess() {
        activity.externalSigninProgressbar!!.visibility = View.GONE
    }

    override fun orderMobileOrderingMenuFailure() {
        activity.externalSigninProgressbar!!.visibility = View.GONE
    }
}
