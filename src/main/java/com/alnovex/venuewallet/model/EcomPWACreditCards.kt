/*
 * Wraps a nullable list of card items, and a null list is distinct from an empty one.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcomPWACreditCards : Serializable {
    var items: ArrayList<EcomPWACCItems>? = null
}
