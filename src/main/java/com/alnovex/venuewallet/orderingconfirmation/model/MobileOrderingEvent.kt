/*
 * Carries a single success flag, false until a caller sets it.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

class MobileOrderingEvent {
    var isSuccess = false
}
