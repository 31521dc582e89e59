/*
 * Gives each offering share error a numeric code: the first eight run from 48100 to 48107.
 */
package com.alnovex.venuewallet.utils

enum class OfferingErrorCodeType(val typeCode: Int) {
    OfferingShareException(48100),
    OfferingShareNoAccessException(48101),
    OfferingShareAlreadySharedException(48102),
    OfferingShareNotSharableException(48103),
    OfferingShareMismatchPayLoadException(48104),
    OfferingShareLimitExceedException(48105),
    OfferingShareDateProvideException(48106),
    OfferingShareDateNotProvideException(48107),
    /**
     * The last two entries use the plain codes 422 and 400.
     */
    OfferingShare422Exception(422),
    OfferingShare400Exception(400)
}
