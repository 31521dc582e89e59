/*
 * Callbacks for loading wallet configuration: success gives a VenueWalletConfigResponse with a
 * trace message; failure and token-refresh failure pass strings only.
 */
package com.alnovex.venuewallet.holder

import com.alnovex.venuewallet.model.VenueWalletConfigResponse

interface VenueWalletConfigNotifier {
    fun onConfigDataSuccess(response: VenueWalletConfigResponse,traceIdmessage:String)
    fun onConfigDataFailure(traceIdmessage:String)
    fun getRefreshTokenFailure(response: String,traceIdmessage:String)
}
