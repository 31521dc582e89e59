/*
 * Lists the stored-value card kinds, each paired with a fixed integer code.
 */
package com.alnovex.venuewallet.model

enum class EcommerceSVCardType(val typeCode: Int) {
    LOADED_VALUE(1),
    COMPS(2),
    POINTS(3),
    GIFT_CARD(4),
    VALUE_TRANSFERABLE(5)
}
