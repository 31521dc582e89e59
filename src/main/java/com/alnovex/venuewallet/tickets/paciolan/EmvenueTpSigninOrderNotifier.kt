/*
 * Callback for the sign-in screen that fills in the description text and the logo from the access
 * page details held by the EmvenueMobileOrderMaster singleton. The description comes from either
 * the web or the native primary option, rendered as HTML. The logo is loaded separately whenever a
 * non-blank branding URL exists. Failure does nothing, so both views keep their layout defaults.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier
import com.venuetize.utils.network.images.ImageLoader

internal class EmvenueTpSigninOrderNotifier(
    private val activity: EmvenueTpSigninActivity,
    private val descText: TextView,
    private val logo: ImageView
) :
    OrderMobileOrderingNotifier {
    override fun orderMobileOrderingSuccess() {
        // The !! throws if getInstance returns null.
        val orderSaveInfo = EmvenueMobileOrderMaster.getInstance(activity.context)!!.orderSaveInfo
        if (orderSaveInfo != null) {
            if (orderSaveInfo.accessPageDetails != null) {
                val accessPageDetails = orderSaveInfo.accessPageDetails
                // Web copy text takes precedence; native copy text is used only when no web options exist
                if (accessPageDetails != null && accessPageDetails.options != null && accessPageDetails.options!!.web != null) {
                    if (accessPageDetails.options!!.web!!.primary != null) {
                        if (accessPageDetails.options!!.web!!.primary!!.copyText != null) {
                            if (accessPageDetails.options!!.web!!.primary!!.copyText!!.trim { it <= ' ' }
                                .isNotEmpty()) {
                                // Html.fromHtml turns markup in the copy text into styled spans
                                // instead of showing the tags.
                                descText.text =
                                    Html.fromHtml(accessPageDetails.options!!.web!!.primary!!.copyText)
                            }
                        }
                    }
                } else if (accessPageDetails != null && accessPageDetails.options != null && accessPageDetails.options!!.nativeOptions != null) {
                    // Reached only when web is null and nativeOptions is non-null.
                    if (accessPageDetails.options!!.nativeOptions!!.primary!!.copyText != null) {
                        if (accessPageDetails.options!!.nativeOptions!!.primary!!.copyText!!.trim { it <= ' ' }
                            .isNotEmpty()) {
                            descText.text =
                                Html.fromHtml(accessPageDetails.options!!.nativeOptions!!.primary!!.copyText)
                        }
                    }
                }
                // Runs whichever description branch was taken. Unlike the forgot-password
                // notifier, it loads the image without changing the logo's visibility.
                if (accessPageDetails != null && accessPageDetails.accessPageBrandingImageUrl != null) {
                    if (accessPageDetails.accessPageBrandingImageUrl!!.trim { it <= ' ' }
                            .isNotEmpty()) {
                        ImageLoader.load(accessPageDetails.accessPageBrandingImageUrl).into(logo)
                    }
                }
            }
        }
    }

    /**
     * No views change on failure.
     */
    override fun orderMobileOrderingFailure() {}
}
