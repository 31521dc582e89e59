/* Stand-in for the identity SDK's core (com.alnovex.venueidentity.core), outside code: the signed-in user's
 * access token and identity id, from the session the Emkit SDK stand-in keeps (EmkitMaster). */
package com.alnovex.venueidentity.core

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier

object IdentityConfig {
    @JvmStatic
    fun buildIdentityCore(context: Context): IdentityCore = IdentityCore(context.applicationContext)
}

class IdentityCore(private val context: Context) {

    fun getAccessToken(notifier: IdentityTokenNotifier) = VenuetizeIdentityManager.getInstance(context)!!.getAuthToken(notifier)

    /** The signed-in user's identity id (uuid), or null when no one is signed in. */
    fun getIdentityGUID(): String? = EmkitMaster.getInstance(context).identityGuid

    /** Whether a user is signed in; callers read it as a method and as a property (a Java getter in the SDK). */
    fun isUserSignedIn(): Boolean = EmkitMaster.getInstance(context).isUserSignedIn

    @get:JvmName("userSignedIn")
    val isUserSignedIn: Boolean get() = isUserSignedIn()
}
