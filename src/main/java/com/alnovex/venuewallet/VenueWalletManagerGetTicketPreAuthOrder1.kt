/*
 * Acts as the identity-token callback for a ticket payment pre-auth. On a token it looks up the
 * ticket order-submit endpoint in the manager's config. It then has WalletApiService run the
 * pre-auth with the manager's EMV pay request and the applied discounts. An inline
 * PayWalletNotifier turns the pre-auth outcome into a pay success or failure on the static
 * walletPayNotifier. On success it also records cardId as the default card.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetTicketPreAuthOrder1(
    private val context: Context,
    private val walletManager: VenueWalletManager,
    private val cardId: String?,
    private val discountApplied: HashMap<Any, Any>
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        // Stays empty if the config has no matching entry, and the empty string is then passed on
        // as the base URL.
        var baseUrl = ""
        // configrResponse itself must be set. A null configDict or appSpecificAPI only leaves
        // baseUrl empty.
        if (walletManager.configrResponse!!.configDict != null) {
            if (walletManager.configrResponse!!.configDict!!.appSpecificAPI != null) {
                for (appApi in walletManager.configrResponse!!.configDict!!.appSpecificAPI!!) {
                    // The api name is matched without regard to case, and the first matching entry
                    // wins.
                    if (appApi.api?.equals(
                            context.getString(R.string.ecommerce_tm_order_submit),
                            true
                        ) == true
                    ) {
                        baseUrl = appApi.apiPath!!
                        break
                    }
                }
            }
        }

        WalletApiService(context)
            .getTicketPayTransactionPreAuth(
                context, baseUrl, accessToken,
                cardId, walletManager.emvPayRequest!!, object : PayWalletNotifier {
                    override fun onPreAuthSuccess(
                        transactionId: String,
                        HMacToken: String,
                        paymentToken: String
                    ) {
                        // Reports success with an empty PayCheckoutResponse, then stores the paid
                        // card as the default.
                        VenueWalletManager.walletPayNotifier!!.onPaySuccess(PayCheckoutResponse())
                        walletManager.setDefaultCardId(cardId)
                    }

                    // The charge callbacks do nothing; a pre-auth failure is the payment's failure.
                    override fun onPreAuthFailure() {
                        VenueWalletManager.walletPayNotifier?.onPayFailure()
                    }

                    override fun onPayChargeSuccess(traceIdMessage: String?) {

                    }

                    override fun onPayChargeFailure(traceIdMessage: String?) {

                    }

                }, discountApplied
            )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Other failure statuses are reported as a payment failure.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            VenueWalletManager.walletPayNotifier?.onPayFailure()
        }
    }

}
