/*
 * Groups an offering's category and image, both nullable nested objects.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class OrderOfferingCard : Serializable {
    var category: OrderOfferingCategory? = null
    var image: OrderOfferingImage? = null
}
