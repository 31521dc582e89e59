/*
 * Serializable record of customer, payment and merchant tokens plus a result message. Gson maps
 * the three token fields from snake_case JSON keys, while customerPaymentProfileId and messages
 * are matched by their property names.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AuthorizeCustomerProfileData : Serializable {
    @Expose
    @SerializedName("customer_profile_token")
    var customerProfileToken: String? = null

    @Expose
    @SerializedName("payment_profile_token")
    var paymentProfileToken: String? = null

    @Expose
    @SerializedName("merchant_account_token")
    var merchantAccountToken: String? = null
    var customerPaymentProfileId: String? = null

    var messages: AuthorizeMessage? = null
}
