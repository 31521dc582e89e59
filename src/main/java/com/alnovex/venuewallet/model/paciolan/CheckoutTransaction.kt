/*
 * Serializable holder for season and transaction strings, both null until set.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class CheckoutTransaction : Serializable {

    var season: String? = null

    var transaction: String? = null

}
