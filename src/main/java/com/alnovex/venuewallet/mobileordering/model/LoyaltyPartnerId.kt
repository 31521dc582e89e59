/*
 * Fixed partner ids 1–3 differ from ordinals: Givex is ordinal 0 but value 1.
 */
package com.alnovex.venuewallet.mobileordering.model

enum class LoyaltyPartnerId(val value: Int) {

    Givex(1),

    Fortress(2),

    Lava(3)
}
