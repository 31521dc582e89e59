/*
 * Request body for buying a stored-value product, possibly for another person. It carries the
 * product code, the ecommerce order it belongs to, the recipient's name and email, delivery
 * details and a message. The payment sources are a card string and a list of stored-value card
 * strings.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceSVProductReviewOrder : Serializable {

    /**
     * Gson writes a primitive int even when it is 0, so an unset product is sent as 0.
     */
    @SerializedName("svProduct")
    @Expose
    var svProduct: Int = 0

    @SerializedName("eCommerceOrderIdentifier")
    @Expose
    var orderIdentifier : String? = null

    /**
     * The property names differ from the JSON keys, so changing a key means editing the
     * annotation, not the property.
     */
    @SerializedName("firstName")
    @Expose
    var recipientFirstName: String? = null

    @SerializedName("lastName")
    @Expose
    var recipientLastName: String? = null

    @SerializedName("email")
    @Expose
    var emailRecipient: String? = null

    @SerializedName("buyFor")
    @Expose
    var buyFor: String? = null

    @SerializedName("deliverAt")
    @Expose
    var deliverAt: String? = null

    @SerializedName("note")
    @Expose
    var userMessage: String? = null

    @SerializedName("creditCard")
    @Expose
    var creditCard: String? = null

    @SerializedName("svCards")
    @Expose
    var svCards : Array<String>? = null
}
