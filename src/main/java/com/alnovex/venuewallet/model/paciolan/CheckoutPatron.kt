/*
 * Serializable buyer record made of nested address, e-mail and phone objects plus name, company,
 * organization and account strings. Every field is nullable and starts null, so a reader must
 * allow any of them to be missing.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * The buyer of a ticket checkout: an account, or a guest named by e-mail, first and last name.
 */
class CheckoutPatron : Serializable {
    var account: String? = null

    var address: CheckoutAddress? = null

    var companyName: String? = null

    var emailAddress: CheckoutEmailAddress? = null

    var firstName: String? = null

    var organization: String? = null

    var lastName: String? = null

    var middleInitial: String? = null

    var phoneNumber: CheckoutPhoneNumber? = null
}
