/* Stand-in for the Emkit SDK (com.alnovex.initv2), outside code: the app's appearance as the SDK hands it to the
 * modules, and the request the SDK's proxy forwards, the
 * unauthorized-session event. */
package com.alnovex.initv2.model

class EmkitAppearanceConfig {
    var tournamentID: String? = null
    var primaryColor: String? = null
    var primaryTextColor: String? = null
    var secondaryTextColor: String? = null
    var navBarImage: String? = null
    var backButtonImage: String? = null
    var backButtonColor: String? = null
}

/** Sent as it stands, as the JSON body of the proxied call. */
class EmkitProxyRequestObject

/** Posted on the event bus when a module finds the user's session no longer valid. */
class UnAuthorizedError
