/* Stand-in for the identity SDK's IdentityUtility (com.alnovex.venueidentity.utils), outside code: the signed-in
 * user's identity id, from the session the Emkit SDK stand-in keeps. */
package com.alnovex.venueidentity.utils

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster

class IdentityUtility private constructor(private val context: Context) {

    /** The signed-in user's identity id (uuid), or "" when no one is signed in. */
    val identityGUID: String get() = EmkitMaster.getInstance(context).identityGuid ?: ""

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = IdentityUtility(context.applicationContext)
    }
}
