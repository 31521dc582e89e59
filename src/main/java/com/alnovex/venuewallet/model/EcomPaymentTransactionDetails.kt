/*
 * Wraps the order of a payment transaction, null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomPaymentTransactionDetails : Serializable {
    var order: EcomOrder? = null
}
