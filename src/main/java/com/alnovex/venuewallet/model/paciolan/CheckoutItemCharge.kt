/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class CheckoutItemCharge : Serializable {
}
