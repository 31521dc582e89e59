/* Stand-in for the Emkit SDK (com.alnovex.initv2), outside code: only the members this project calls. */
package com.alnovex.initv2.core

interface SignOutListener {
    fun onSuccess()
    fun onFailure(errorMessage: String?)
}
