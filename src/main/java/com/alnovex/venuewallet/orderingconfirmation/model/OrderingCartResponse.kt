/*
 * Carries a cart's id, vendor id, totals and item lists as nullable properties; the totals are
 * strings, so callers must parse them before doing any arithmetic.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.alnovex.venuewallet.model.EcommerceOrderContents

import java.io.Serializable
import java.util.ArrayList

class OrderingCartResponse: Serializable {
     var cartId: String? = null
     var externalVendorId: String? = null
     var grandTotal: String? = null
     var subTotal: String? = null
     var offerings: ArrayList<OrderOfferings>? = null
     var otherTaxFees: ArrayList<OrderingTaxFees>? = null
     var contents: ArrayList<EcommerceOrderContents>? = null
}
