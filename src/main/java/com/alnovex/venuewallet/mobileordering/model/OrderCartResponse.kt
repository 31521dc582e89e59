/*
 * Models a cart response: id, contents, vendor, commerce type, subtotal as string, tax and fee
 * lines.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class OrderCartResponse : Serializable {
    var cartId:String?=null
    var contents:ArrayList<OrderContents>?=null
    var externalVendorId: String? = null
    var ecommerceType: Int = 0
    var subTotal: String? = null



    /**
     * Without the annotation Gson would use the field name isHasAlcohol as the JSON key instead of
     * hasAlcohol.
     */
    @Expose
    @SerializedName("hasAlcohol")
    var isHasAlcohol = false

    var otherTaxFees: ArrayList<OrderTaxFees>? = null
}
