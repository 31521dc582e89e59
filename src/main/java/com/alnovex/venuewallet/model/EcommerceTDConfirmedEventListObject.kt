/*
 * Serializable event entry holding only a name and a start date as text.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceTDConfirmedEventListObject : Serializable {
    var eventName: String? = null
    var startDate: String? = null
}
