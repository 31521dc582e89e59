/*
 * Callback contract for card requests: string success, failure with optional message.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier

interface AuthorizeDotNetCardNotifier {
    fun onSuccess(response: String)
    fun onFailure()
    fun onFailure(errorMessgae: String)
}
