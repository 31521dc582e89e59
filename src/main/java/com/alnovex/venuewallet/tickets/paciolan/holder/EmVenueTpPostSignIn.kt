/*
 * Serializable holder for a sign-in outcome flag that stays false until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmVenueTpPostSignIn : Serializable {


    var isSuccess: Boolean = false

}
