/*
 * Callback contract for profile registration: string success, failure with optional message.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier

interface AuthorizeRegisterProfileNotifier {
    fun onSuccess(response: String)
    fun onFailure()
    fun onFailure(errorMessage: String)
}
