/*
 * Bundles order details, a payment summary, optional ticket details and optional custom data into
 * one request whose top-level JSON keys are capitalized type names such as EmvOrderDetails.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvPaymentRequest : Serializable {

    @SerializedName("EmvOrderDetails")
    var emvOrderDetails: EmvOrderDetails

    @SerializedName("EmvPaymentSummary")
    var emvPaymentSummary: EmvPaymentSummary

    @SerializedName("EmvTicketDetails")
    var emvTicketDetails: EmvTicketDetails? = null

    @SerializedName("AppCustomData")
    var appCustomData: AppCustomData? = null

    /**
     * Keyed as discountDescription under default naming and set by neither constructor.
     */
    var discountDescription: String? = null

    /**
     * This form requires non-null ticket details and leaves appCustomData null; the four-argument
     * form below accepts null for both.
     */
    constructor(
        emvOrderDetails: EmvOrderDetails,
        emvPaymentSummary: EmvPaymentSummary,
        eventTicketDetails: EmvTicketDetails
    ) {
        this.emvOrderDetails = emvOrderDetails
        this.emvPaymentSummary = emvPaymentSummary
        this.emvTicketDetails = eventTicketDetails
    }

    constructor(
        emvOrderDetails: EmvOrderDetails,
        emvPaymentSummary: EmvPaymentSummary,
        eventTicketDetails: EmvTicketDetails?,
        appCustomData: AppCustomData?
    ) {

        this.emvOrderDetails = emvOrderDetails
        this.emvPaymentSummary = emvPaymentSummary
        this.emvTicketDetails = eventTicketDetails
        this.appCustomData = appCustomData
    }
}
