/*
 * Top-level holder for a nullable list of ordering locations, serializable.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable
import java.util.ArrayList

class  MobileOrderingData : Serializable{
    var locations: ArrayList<MobileOrderingLocation>? = null
}
