/*
 * Gathers the nested configuration that Gson fills into EcommerceConfigData.configDict. Fields
 * without @SerializedName take their JSON key from the Kotlin field name, so renaming one of them
 * changes which key is read. The annotated fields read capitalized keys instead. Several wallet
 * card lists share EcommerceWalletCardsData as their element type.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class EcommerceConfigDict : Serializable {

    //old variables uses for ecommerce
    var errorMap: ArrayList<EcommerceConfigErrorMap>? = null
    var sections: ArrayList<EcommerceConfigSections>? = null
    var settings: EcommerceConfigSettings? = null
    var svCards: EcommerceConfigSvCards? = null
    var creditCards: EcommerceConfigCreditCards? = null
    var defaultCard: EcommerceDefaultCard? = null
    var sponsorBar: EcommerceConfigSponsorBar? = null
    var termsOfService: String? = null

    /**
     * This field and walletTipsPercentage are separate, read from "tipsPercentage" and
     * "TipsPercentage" respectively, and each is filled only when its own key is present.
     */
    var tipsPercentage: Array<String>? = null

    var appearance: ArrayList<EcommerceConfigAppearance>? = null
    var appSpecificAPI: ArrayList<AppSpecificAPI>? = null
    var event: EcommerceConfigEvent? = null
    var binNumbers: ArrayList<EcommerceConfigBinNumbers>? = null
    var payWithCash: EcommerceConfigPayWithCash? = null
    var benefits:EcommerceConfigBenefits? = null

    //new variables use for venue & wallet, mapped from capitalized JSON keys
    @SerializedName("TipsPercentage")
    @Expose
    var walletTipsPercentage: Array<String>? = null

    @SerializedName("CreditCards")
    @Expose
    var walletCreditCards: ArrayList<VenueWalletCreditCardsData>? = null

    @SerializedName("CategoryTitles")
    @Expose
    var walletCategoryTitles: VenueWalletCategoryTitlesData? = null

    @SerializedName("Coupons")
    @Expose
    var walletCoupons: ArrayList<EcommerceWalletCardsData>? = null

    @SerializedName("LoadedValue")
    @Expose
    var walletLoadedValue: ArrayList<VenueWalletLoadedValueData>? = null

    @SerializedName("PromotionalCards")
    @Expose
    var walletPromotionalCards: ArrayList<EcommerceWalletCardsData>? = null

    @SerializedName("STMCards")
    @Expose
    var walletSTMCards: ArrayList<VenueWalletStmCardsData>? = null

    @SerializedName("CompCard")
    @Expose
    var walletCompCard: ArrayList<EcommerceWalletCardsData>? = null

    @SerializedName("Appearance")
    @Expose
    var walletAppearance: ArrayList<EcommerceWalletAppearance>? = null

    /**
     * Stays false when the key is missing from the JSON.
     */
    @SerializedName("DirectPaymentSupported")
    @Expose
    var isWalletDirectPaymentSupported: Boolean = false

    /**
     * Has the same type as the enclosing class, so a V2Config object is parsed with all the same
     * keys and may itself hold another V2Config.
     */
    @SerializedName("V2Config")
    @Expose
    var walletV2Config: EcommerceConfigDict? = null
}
