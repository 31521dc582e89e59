/*
 * Carries digital-wallet flags and SDK version strings. Each @SerializedName pins the JSON key, so
 * renaming a property leaves parsing unchanged.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomConfigDigitalWallet : Serializable {
    @SerializedName("googlePay")
    var isGooglePay:Boolean = false

    @SerializedName("applePay")
    var isApplePay:Boolean = false

    @SerializedName("iosSdkVersion")
    var iosSdkVersion:String? = null

    @SerializedName("androidSdkVersion")
    var androidSdkVersion:String? = null

}
