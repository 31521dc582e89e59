/*
 * Single logout flag that stays false until it is set.
 */
package com.alnovex.venuewallet.mobileordering.model

class EmVenueTMLogOut {
    var isLogOut: Boolean = false
}
