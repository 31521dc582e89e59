/*
 * Serializable holder for three optional charge title strings, all null by default.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpChargeTitles : Serializable {

    var facilityFee: String? = null
    var itemCharge: String? = null
    var orderCharge: String? = null

}
