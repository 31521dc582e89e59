/*
 * Gives each mobile ordering page type a numeric code, 1001 through 1010 in declaration order.
 */
package com.alnovex.venuewallet.utils

enum class MobileOrderingPageDetailsEnum(val typeCode: Int) {
    QUESTIONNAIRE(1001),
    SEAT_SELECTION(1002),
    VENDOR_LIST(1003),
    PRODUCT_DETAILS(1004),
    USER_CART(1005),
    CHECKOUT(1006),
    GIFT_CARD(1007),
    CASH2CARD(1008),
    SEAT_SCANNING(1009),
    SKIDATA_PARKING(1010);

}
