/*
 * Holds the feature flags and a few values that Gson reads from the settings JSON. Each boolean
 * starts as false, so a flag whose key is absent reads as false. @SerializedName drops the "is"
 * prefix, so the key "tips" fills isTips.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceConfigSettings : Serializable {

    @SerializedName("tips")
    var isTips: Boolean = false

    @SerializedName("coupons")
    var isCoupons: Boolean = false

    @SerializedName("sponsorBar")
    var isSponsorBar: Boolean = false

    @SerializedName("clearSupport")
    var isClearSupport: Boolean = false

    @SerializedName("payWithCash")
    var isPayWithCash: Boolean = false

    @SerializedName("editCard")
    var isEditCard: Boolean = false

    @SerializedName("svCards")
    var isSvCards: Boolean = false

    @SerializedName("posSupportAlt")
    var isPosSupportAlt: Boolean = false

    @SerializedName("directPayments")
    var isDirectPayments: Boolean = false

    @SerializedName("splitPayments")
    var isSplitPayments: Boolean = false

    @SerializedName("qrCodeMask")
    var isQrCodeMask: Boolean = false

    @SerializedName("posSupport")
    var isPosSupport: Boolean = false

    @SerializedName("reviewOrderflow")
    var isReviewOrderFlow: Boolean = false

    @SerializedName("digitalWallet")
    var digitalWallet: EcomConfigDigitalWallet? = null

    var isUseAppCustomColors: Boolean = false

    @SerializedName("benefits")
    var isBenefits: Boolean = false

    @SerializedName("qrCodeTimer")
    var isQrCodeTimer: Boolean = false

    /**
     * Stays 0 when its key is absent, whatever isQrCodeTimer holds.
     */
    var qrCodeTimerTime: Int = 0

    var addCardScanIcon: String? = null
}
