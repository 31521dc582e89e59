/*
 * Groups per-provider configuration lists for one environment; the three payment lists carry no
 * annotations and map by property name, while clearSDKConfig reads the capitalised ClearSDKConfig
 * key.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeConfigData
import com.alnovex.venuewallet.external.googlepay.model.PaymentConfigData
import java.io.Serializable

class ClientCredentials : Serializable {

    var authorizeConfig: ArrayList<AuthorizeConfigData>? = null
    var freedomPayConfig: ArrayList<PaymentConfigData>? = null
    var worldPayConfig: ArrayList<PaymentConfigData>? = null

    @SerializedName("ClearSDKConfig")
    @Expose
    var clearSDKConfig: ArrayList<ClearConfig>? = null


}
