/*
 * A plain holder whose fields all start null; nothing here checks which buyer fields are set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * What a ticket checkout is built from: the cart and its last-modified time, and the buyer, an account or a guest.
 */
class EmvenueBuyTicketsPayLoad {
    var cartResponse: EmvenueTpCartList? = null

    var lastModified: String? = null

    var accountId: String? = null

    var emailAddress: String? = null

    var firstName: String? = null

    var lastName: String? = null
}
