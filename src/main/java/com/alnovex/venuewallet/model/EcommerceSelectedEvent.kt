/*
 * Wraps a list of selected event objects so it can travel as one Serializable value.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcommerceSelectedEvent : Serializable {
    var selectedEventItem: ArrayList<EcommerceSelectedEventObject>? = null
}
