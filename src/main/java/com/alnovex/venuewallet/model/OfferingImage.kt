/*
 * Holds small and normal image strings, both null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class OfferingImage : Serializable {
    var small: String? = null
    var normal: String? = null

}
