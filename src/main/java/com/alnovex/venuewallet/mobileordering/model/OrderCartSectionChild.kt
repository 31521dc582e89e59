/*
 * Serializable record of one cart: its id, content list, external vendor id and integer commerce
 * type.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderCartSectionChild(var cartId: String,
                            var contents: ArrayList<OrderContents>,
                            var externalVendorId: String,
                            var ecommerceType: Int): Serializable
