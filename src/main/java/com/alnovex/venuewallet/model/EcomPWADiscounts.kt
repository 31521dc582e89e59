/*
 * A discount record with a numeric type code, string amounts and dates, a coupon list and sharing
 * settings.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcomPWADiscounts : Serializable {
    var id: Int = 0
    var name: String? = null
    var discountType: Int = 0
    /**
     * This is typed Any, so Gson fills it with whatever JSON shape arrives, such as maps, lists,
     * numbers or strings.
     */
    var discountCodes: Any? = null
    var sharesIn: Any? = null
    var sharesOut: Any? = null
    var percentDiscountAmount: String? = null
    var coupons: ArrayList<EcomPWACoupons>? = null
    var isInternal: Boolean = false
    var startDate: String? = null
    var expDate: String? = null
    var sharingLimit: Int = 0
    var isShareable: Boolean = false
    var balance: String? = null
}
