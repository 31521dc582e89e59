/* Stand-in for the identity SDK's VenuetizeIdentityManager (com.alnovex.venueidentity), outside code: the
 * signed-in user's tokens for the modules' requests. The session is the one the Emkit SDK stand-in keeps
 * (EmkitMaster.token); a fresh header is checked against the identity server (stubs/server, identity.example). */
package com.alnovex.venueidentity

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.core.SdkHttp
import com.alnovex.venueidentity.holder.IdentityTokenNotifier

class VenuetizeIdentityManager private constructor(private val context: Context) {

    /** The header value for the Authorization header of the modules' requests. */
    fun getAuthHeader(notifier: IdentityTokenNotifier) = answer(notifier) { "Bearer $it" }

    fun getAuthToken(notifier: IdentityTokenNotifier) = answer(notifier) { it }

    /** The session token is the JWT that the identity server issued. */
    fun getJwtToken(notifier: IdentityTokenNotifier) = answer(notifier) { it }

    /** Asks the identity server whether the session still holds before handing out its header. */
    fun getFreshAuthHeader(notifier: IdentityTokenNotifier, force: Boolean) {
        val token = EmkitMaster.getInstance(context).token ?: return answer(notifier, null) { it }
        SdkHttp.call("GET", "${EmkitMaster.IDENTITY}/me", token = token) { code, body ->
            if (code == 200) notifier.onSuccess("Bearer $token") else notifier.onFailure(code, body, "")
        }
    }

    /** On the main thread: the token's value, or the failure when no one is signed in (no trace id: ""). */
    private fun answer(notifier: IdentityTokenNotifier, token: String? = EmkitMaster.getInstance(context).token, value: (String) -> String) {
        SdkHttp.onMain {
            if (token == null) notifier.onFailure(401, "Not signed in", "") else notifier.onSuccess(value(token))
        }
    }

    companion object {
        private var instance: VenuetizeIdentityManager? = null

        @JvmStatic
        fun getInstance(context: Context): VenuetizeIdentityManager? =
            instance ?: VenuetizeIdentityManager(context.applicationContext).also { instance = it }
    }
}
