/*
 * Acts as the identity-token callback for a benefits card lookup. On a token it has
 * WalletApiService fetch benefits card data for the stored url and posId, and the result goes to
 * the stored notifier. Token failures are split between the service's unauthorized handler and the
 * notifier.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetBenefitsCards1(
    private val context: Context,
    private val url: String?,
    private val posId: String?,
    private val notifier: EcommerceBenefitsCardListNotifier?
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        val printingQueueServices = WalletApiService(context)
        // The notifier is required at this point, and a null notifier throws here even though the
        // failure path tolerates one.
        printingQueueServices.getBenefitsCardData(url, accessToken, posId, notifier!!)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Only 401 and 403 reach the unauthorized handler; any other failure status is reported to
        // the notifier.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            notifier?.onEcommerceBenefitsListFailure(traceIdMessage ?: "")
        }
    }

}
