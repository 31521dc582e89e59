/*
 * Wraps one integer offset for the event, which starts at 0.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceConfigEvent : Serializable{
    var eventStartOffsetTime = 0
}
