/*
 * Once an access token arrives, builds the set-default-card path from the identity GUID and the
 * card id, then enqueues the request. SetDefaultCardCallback handles the reply. A token failure
 * only raises an unauthorized error.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier
import com.alnovex.venuewallet.retrofit.VenueEcommerceApiUtils
import com.venuetize.utils.logs.Logger

internal class SetDefaultCardAuthNotifier(
    private val url: String?,
    private val service: WalletApiService,
    private val cardId: String,
    private val notifier: EcommerceWalletSetDefaultCardNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        Logger.i(service.TAG, "getDefaultCard id" + this.cardId)

        val identityInstance = IdentityConfig.buildIdentityCore(service.context)
        val vse = identityInstance.getIdentityGUID()
        // Without an identity GUID the path can't be built, so failure is reported with an empty
        // trace id.
        if (vse == null) {
            notifier.onDefaultCardFailure("")
            return
        }

        val apiKey = service.context.resources.getString(R.string.emkitAPIKey)
        val tenantAcctID = service.context.resources.getString(R.string.tenantAccountID)
        var finalURL: String
        // A supplied path that starts with "/" is a template. The slash is dropped, the first "%@"
        // gets the GUID and every "%d" gets the card id. For example, "/u/%@/card/%d" with GUID g
        // and card 7 becomes "u/g/card/7". Any other URL, including null, is replaced by a fixed
        // path built from the key and account resources.
        if (url != null && url.startsWith("/")) {
            finalURL = url.substring(1)
            finalURL = finalURL.replaceFirst("%@", vse)
            finalURL = finalURL.replace("%d", cardId)
        } else {
            finalURL = "PWA/$apiKey/$tenantAcctID/userbyig/$vse/wallet/defaultcard/$cardId/v1"
        }

        service.mAPIService = VenueEcommerceApiUtils().getAPIService()
        val mAPIService = service.mAPIService
        val setDefaultCardCall = mAPIService!!.setDefaultCreditCard(finalURL, accessToken)!!
        setDefaultCardCall.enqueue(SetDefaultCardCallback(service, notifier, finalURL, cardId))
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}
