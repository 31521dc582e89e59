/*
 * Serializable order command; the Int table order id defaults to 0, so unset and zero look alike.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class TacitFireOrderCmd : Serializable {
    var externalOrderId: String? = null
    var tableRef: String? = null
    var tableOrderID = 0
    var orderMenuItems: ArrayList<EcommerceOrderMenuItems>? = null
}
