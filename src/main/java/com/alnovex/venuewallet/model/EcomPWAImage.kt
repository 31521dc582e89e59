/*
 * Holds one nullable string per image size variant: two base sizes plus three small and three
 * large scale steps.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomPWAImage : Serializable {
    var small: String? = null
    var normal: String? = null
    var smallX1: String? = null
    var smallX2: String? = null
    var smallX3: String? = null
    var largeX1: String? = null
    var largeX2: String? = null
    var largeX3: String? = null
}
