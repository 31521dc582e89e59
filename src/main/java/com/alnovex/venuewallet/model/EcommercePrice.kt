package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * amount is a Double that defaults to 0.0 when "Amount" is missing. posPriceLevel is an Int here,
 * whereas EcommerceOrderOptions holds POSPriceLevel as a String.
 */
class EcommercePrice : Serializable{
    /**
     * @return The id
     */
    /**
     * @param id The Id
     */
    @SerializedName(value = "Id")
    @Expose
    var id: Int = 0
    /**
     * @return The amount
     */
    /**
     * @param amount The Amount
     */
    @SerializedName(value = "Amount")
    @Expose
    var amount: Double = 0.toDouble()
    /**
     * @return The posId
     */
    /**
     * @param posId The POSId
     */
    @SerializedName(value = "POSId")
    @Expose
    var posId: String? = null
    /**
     * @return The size
     */
    /**
     * @param size The Size
     */
    @SerializedName(value = "Size")
    @Expose
    var size: String? = null

    /**
     * @return The posPriceLevel
     */
    /**
     * @param posPriceLevel The POSPriceLevel
     */
    @SerializedName(value = "POSPriceLevel")
    @Expose
    var posPriceLevel: Int = 0
}
