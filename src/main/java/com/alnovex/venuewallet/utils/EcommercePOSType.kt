/*
 * Numeric codes for point-of-sale categories, with All as code 5.
 */
package com.alnovex.venuewallet.utils

/**POS Types configuration*/
enum class EcommercePOSType(val typeCode: Int) {
    FoodAndBeverage(typeCode = 1),
    Merchandise(typeCode = 2),
    Bar(typeCode = 3),
    Tickets(typeCode = 4),
    All(typeCode = 5),
}
