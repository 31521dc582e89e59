/*
 * Serializable wrapper holding one nullable payment profile creation result.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import java.io.Serializable

class AuthorizeResponse : Serializable {
    var createCustomerPaymentProfileResponse: AuthorizeCustomerProfileData? = null
}
