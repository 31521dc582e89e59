/*
 * Holds a checkout result that Gson reads from JSON. Annotated fields take snake_case keys, and
 * the rest match by property name. The class is Serializable, so it can be written with Java
 * serialization.
 */
package com.alnovex.venuewallet.model.paciolan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheckoutResponse : Serializable {

    @SerializedName("external_amount")
    @Expose
    var externalAmount: String? = null

    @SerializedName("external_payment_method")
    @Expose
    var externalPaymentMethod: Int = 0

    @SerializedName("final_amount")
    @Expose
    var finalAmount: String? = null

    @SerializedName("pac_cart")
    @Expose
    var pacCart: String? = null

    @SerializedName("pac_patron")
    @Expose
    var pacPatron: Any? = null

    @SerializedName("pac_response")
    @Expose
    var pacResponse: CheckoutCartResponse? = null

    @SerializedName("point_of_sale")
    @Expose
    var pointOfSale: CheckoutPointOfSale? = null

    @SerializedName("submit_timestamp")
    @Expose
    var submitTimestamp: String? = null

    var identifier: String? = null

    var items: CheckoutItem? = null

    var seat: Any? = null

    var section: Any? = null

}
