/*
 * Has the same title, ordinal, sectionId and items shape as EcommerceConfigCreditCards and
 * EcommerceConfigSvCards.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcommerceConfigPayWithCash : Serializable{
    var title: String? = null
    var ordinal = 0
    var sectionId = 0
    var items: ArrayList<EcommerceConfigCardItems>? = null
}
