/*
 * Gson fills this venue wallet configuration from JSON, mapping snake_case keys onto the annotated
 * fields, while other fields use their own names.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VenueWalletConfigResponse : Serializable {

    var name: String? = null
    var code: String? = null

    @SerializedName(value = "wso2_root_endpoint")
    var wso2RootEndpoint: String? = null

    @SerializedName(value = "is_sandbox")
    var isSandbox: Boolean = false

    @SerializedName(value = "config_dict")
    var configDict: VenueWalletConfigData? = null
}
