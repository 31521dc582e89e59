/*
 * Carries an order number and a last-modified value, both null by default, in a Serializable type.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpSaveCart : Serializable {
    var orderNumber: String? = null
    var lastModified: String? = null
}
