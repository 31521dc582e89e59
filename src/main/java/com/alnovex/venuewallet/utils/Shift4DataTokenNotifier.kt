/*
 * Holds a Wi-Fi address and notifier until an auth key is issued, then passes all three to
 * getShift4Data.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier

class Shift4DataTokenNotifier(private val service:WalletApiService,private val wifiAddress:String,private val notifier: GetShift4Notifier):
    IdentityTokenNotifier {

    override fun onSuccess(authKey: String?) {
        service.getShift4Data(authKey,wifiAddress,notifier)
    }

    /**
     * Failure details are ignored; unAuthorizedError runs.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}
