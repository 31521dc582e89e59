/*
 * Pairs one chosen modifier id with its count, starting at 0.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderSelectedModifiers : Serializable {
    var modifierId: String? = null
    var quantity = 0
}
