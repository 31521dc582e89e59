/*
 * Wraps a list of events that stays null until it is set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * The events a benefit can be transferred for.
 */
class EcommerceEventList : Serializable {
    var eventList: ArrayList<EcommerceEvents>? = null
}
