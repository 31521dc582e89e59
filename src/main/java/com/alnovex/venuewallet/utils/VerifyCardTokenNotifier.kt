/*
 * Holds a card token, metatoken and notifier until an auth key arrives, then asks the service to
 * verify the card with all four.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier

class VerifyCardTokenNotifier(private val service:WalletApiService,private val cardToken:String,
                              private val metatoken:String,
                              private val notifier: VerifyCardNotifier): IdentityTokenNotifier {
    override fun onSuccess(authKey: String?) {
        service.getVerifyCard(authKey,cardToken,metatoken,notifier)
    }

    /**
     * Failure details are dropped; unAuthorizedError runs.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}
