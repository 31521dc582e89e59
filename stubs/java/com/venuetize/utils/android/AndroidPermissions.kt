/* Stand-in for the vendor utility library's AndroidPermissions (com.venuetize.utils), outside code: the members this
 * project calls. */
package com.venuetize.utils.android

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object AndroidPermissions {
    @JvmStatic
    fun hasAccessTo(permission: String): Boolean =
        ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
}
