/* Stand-in for the identity SDK (com.alnovex.venueidentity), outside code: only the members this project calls. */
package com.alnovex.venueidentity.model

enum class IdentityLoginType { EMAIL }

class EmvUserData {
    var userName: String? = null
    var emailAddress: String? = null
    var password: String? = null
    var type: IdentityLoginType? = null
    var token: String? = null
    var givenName: String? = null
    var lastName: String? = null
    var postalCode: String? = null
    var dob: String? = null
}

class VzUserProfile(
    var email: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var postalCode: String? = null,
    var uuid: String? = null,
    var username: String? = null,
    var profileProperties: List<ProfileProperty> = emptyList()
)
