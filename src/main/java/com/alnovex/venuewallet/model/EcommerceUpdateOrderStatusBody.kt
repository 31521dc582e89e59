/*
 * Two order identifiers that Gson maps to the external_id and pos_order_id keys.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceUpdateOrderStatusBody {
    @SerializedName("external_id")
    @Expose
    var externalId: String? = null

    @SerializedName("pos_order_id")
    @Expose
    var posOrderId: String? = null

}
