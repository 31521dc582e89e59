/*
 * Wraps a single nullable order object for Java serialization.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * The transaction a return refers to, with its order.
 */
class EcomTransaction : Serializable {
    var order: EcomOrder? = null
}
