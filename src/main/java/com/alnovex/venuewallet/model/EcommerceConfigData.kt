/*
 * Top-level configuration record that Gson fills from JSON, with snake_case keys mapped onto
 * camelCase fields; configDict carries the nested settings, card sections and appearance data.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceConfigData : Serializable {

    var id = 0
    var name: String? = null
    var logo: String? = null
    var code: String? = null

    @SerializedName("is_sandbox")
    @Expose
    var isSandbox: Boolean = false

    @SerializedName("wso2_root_endpoint")
    @Expose
    var wsoRootEndpoint: String? = null

    @SerializedName("login_page_background_image")
    @Expose
    var loginPageBackgroundImage: String? = null

    @SerializedName("config_dict")
    @Expose
    var configDict: EcommerceConfigDict? = null
}
