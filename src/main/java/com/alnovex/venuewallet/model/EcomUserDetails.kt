/*
 * Holds a user's first name, last name and email, all nullable strings.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomUserDetails : Serializable {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
}
