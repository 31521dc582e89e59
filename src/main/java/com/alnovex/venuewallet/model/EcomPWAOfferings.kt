/*
 * Wraps a nullable list of offering items and is reused for both added values and benefits.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcomPWAOfferings : Serializable {
    var items: ArrayList<EcomPWAOfferingItems>? = null
}
