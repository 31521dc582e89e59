/*
 * Plain holder for one payment summary row; it has no JSON annotations.
 */
package com.alnovex.venuewallet.model

class EcommercePaymentSummary {
    var itemTitle: String? = null
    var itemType: Int = 0
    var amount: String? = null
    var isNegative: Any? = null


}
