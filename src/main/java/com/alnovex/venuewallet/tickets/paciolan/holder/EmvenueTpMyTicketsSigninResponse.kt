/*
 * Holds a sign-in reply: a code and message plus the patron's id, names, email and member type.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpMyTicketsSigninResponse {
    var code: String? = null
    var message: String? = null
    var patronId: String? = null
    var patronFirstName: String? = null
    var patronLastName: String? = null
    var patronEmail: String? = null
    var emvenueTpMyTicketsPatronMemberType: EmvenueTpMyTicketsPatronMemberType? = null
}
