/*
 * Holds a single nullable string with no annotation, so Gson uses the key aPP.
 */
package com.alnovex.venuewallet.model

class TmHoldClasses {

    var aPP: String? = null
}
