/*
 * Callback for when mobile ordering data has loaded. On success it reads the access page details
 * from the EmvenueMobileOrderMaster singleton. If the branding image URL is not blank, it shows
 * the logo and loads the image into it. Failure is ignored, so the logo keeps whatever visibility
 * the layout gave it.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.view.View
import android.widget.ImageView
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier
import com.venuetize.utils.network.images.ImageLoader

/**
 * Shows the access page branding logo on [EmvenueTpForgotPasswordActivity]
 * once the mobile ordering data is available.
 */
internal class EmvenueTpForgotPasswordOrderNotifier(
    private val activity: EmvenueTpForgotPasswordActivity,
    private val logoImg: ImageView
) :
    OrderMobileOrderingNotifier {
    override fun orderMobileOrderingSuccess() {
        // The !! throws if getInstance returns null.
        val orderSaveInfo = EmvenueMobileOrderMaster.getInstance(activity)!!.orderSaveInfo
        if (orderSaveInfo != null) {
            if (orderSaveInfo.accessPageDetails != null) {
                val accessPageDetails = orderSaveInfo.accessPageDetails
                if (accessPageDetails != null && accessPageDetails.accessPageBrandingImageUrl != null) {
                    // trim { it <= ' ' } strips spaces and control characters, so a URL made only
                    // of whitespace leaves the logo untouched.
                    if (accessPageDetails.accessPageBrandingImageUrl!!.trim { it <= ' ' }.isNotEmpty()) {
                        logoImg.visibility = View.VISIBLE
                        ImageLoader.load(accessPageDetails.accessPageBrandingImageUrl).into(logoImg)
                    }
                }
            }
        }
    }

    /**
     * Nothing is shown or hidden on failure.
     */
    override fun orderMobileOrderingFailure() {}
}
