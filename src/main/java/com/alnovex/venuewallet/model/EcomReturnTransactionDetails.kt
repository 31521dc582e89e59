/*
 * Wraps a single nullable EcomTransaction.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomReturnTransactionDetails : Serializable {
    var transaction: EcomTransaction? = null
}
