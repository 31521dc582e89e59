/* Stand-in for the Emkit SDK (com.alnovex.emkitmanager), outside code: only the members this project calls. */
package com.alnovex.emkitmanager.holder

class EmkitFacebookObject {
    var facebookId: String? = null
    var facebookToken: String? = null
}
