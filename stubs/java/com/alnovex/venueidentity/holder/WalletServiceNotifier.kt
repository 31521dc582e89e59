/* Stand-in for the identity SDK (com.alnovex.venueidentity), outside code: only the members this project calls. */
package com.alnovex.venueidentity.holder

/** Told the outcome of IdentityAPIService.getAuthorizeToken. */
interface WalletServiceNotifier {
    fun onSuccess(token: String?)
    fun onFailure(status: Int, message: String?)
}
