/*
 * Carries a single success flag, false until a caller sets it.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

class MobileOrderingUpdate {
    var isSuccess = false
}
