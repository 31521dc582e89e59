/*
 * Wraps the wallet's nullable list of EcomPWASVItems entries.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcomPWASVCards : Serializable {
    var items: ArrayList<EcomPWASVItems>? = null
}
