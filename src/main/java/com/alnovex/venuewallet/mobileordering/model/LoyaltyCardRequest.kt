/*
 * Serializable request carrying only an external id, null until assigned.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class LoyaltyCardRequest :Serializable {
    var externalId :String?= null
}
