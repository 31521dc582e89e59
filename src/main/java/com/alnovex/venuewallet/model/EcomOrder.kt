/*
 * An order record with its amounts kept as strings, plus nested card info, point of sale and
 * vendor details, each nullable.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomOrder : Serializable {
    var identifier: String? = null
    var totalAmount: String? = null
    var finalAmount: String? = null
    var creditCardAmount: String? = null
    var creditCardInfo: EcomCreditCardInfo? = null
    var pointOfSale: EcommercePointOfSale? = null
    var vendorDetails: EcommerceVendorDetails? = null
}
