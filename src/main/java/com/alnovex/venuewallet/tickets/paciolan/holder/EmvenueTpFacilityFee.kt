/*
 * Carries a facility fee's name, code and integer amount as private fields.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpFacilityFee {
    private val name: String? = null
    private val code: String? = null
    private val amount = 0
}
