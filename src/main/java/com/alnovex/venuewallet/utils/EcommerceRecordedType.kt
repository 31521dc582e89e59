/*
 * Numeric codes for recorded error kinds: generic ERROR, specific ones from 1001.
 */
package com.alnovex.venuewallet.utils

/**Error type configuration*/
enum class EcommerceRecordedType(val typeCode: Int) {
    ERROR(typeCode = 1),
    LOCATOR_ERROR(typeCode = 1001),
    LOCATION_ERROR(typeCode = 1002),
    POS_ID_ERROR(typeCode = 1003),
    RADIUS_ERROR(typeCode = 1004),
}
