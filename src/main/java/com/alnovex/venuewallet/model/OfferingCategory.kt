/*
 * Serializable category record whose only field is a nullable name.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class OfferingCategory : Serializable {
    var name: String? = null
}
