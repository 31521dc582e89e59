/*
 * Four nullable order and cart identifiers, held as Serializable strings.
 */
package com.alnovex.venuewallet.model

class EcommerceVendorDetails : java.io.Serializable {
    var posOrderId: String? = null
    var vendorOrderId: String? = null
    var order: String? = null
    var cartId: String? = null

}
