/*
 * Callback contract for profile lookups: success delivers AuthorizeCustomerProfiles, and failure
 * arrives with or without a message.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier

import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles

interface AuthorizeCustomerProfileNotifier {
    fun onSuccess(response: AuthorizeCustomerProfiles)
    fun onFailure()
    fun onFailure(errorMessgae: String)
}
