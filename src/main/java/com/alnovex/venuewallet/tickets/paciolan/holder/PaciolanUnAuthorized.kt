/*
 * Serializable flag object whose single Boolean is false until it is set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class PaciolanUnAuthorized : Serializable {
    var isUnAuthorized: Boolean = false
}
