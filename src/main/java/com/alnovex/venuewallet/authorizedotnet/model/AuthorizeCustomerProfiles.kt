/*
 * Serializable pair of nullable AuthorizeCustomerProfileData lists, which Gson reads from the
 * customer_profiles_data and payment_profiles_data JSON keys.
 */
package com.alnovex.venuewallet.authorizedotnet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AuthorizeCustomerProfiles : Serializable {
    @Expose
    @SerializedName("customer_profiles_data")
    var customerProfilesData: ArrayList<AuthorizeCustomerProfileData>? = null

    @Expose
    @SerializedName("payment_profiles_data")
    var paymentProfilesData: ArrayList<AuthorizeCustomerProfileData>? = null
}
