/*
 * Holds item and category lists; setLocations1 writes the same locations property that its
 * ordinary setter writes, under another name.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable
import java.util.ArrayList

class  MobileOrderingDetailsData : Serializable{
    var items: ArrayList<MobileOrderingItems>? = null
    fun setLocations1(locations: ArrayList<MobileOrderingCategories>?) {
        this.locations = locations
    }

    var locations: ArrayList<MobileOrderingCategories>? = null

}
