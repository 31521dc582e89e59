/*
 * Pairs event details with an EcomTransferValueRequest; it has no Gson annotations and implements
 * Serializable.
 */
package com.alnovex.venuewallet.model

class EcommerceTransferRequest : java.io.Serializable {
    var eventId: String? = null
    var eventDate: String? = null
    var eventImage1: String? = null
    var eventTitle: String? = null

    var transferValue: EcomTransferValueRequest? = null
}
