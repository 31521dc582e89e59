/* Stand-in for the vendor utility library's AndroidUtils (com.venuetize.utils), outside code: the members this project
 * calls. Like the library, it answers without being handed a context: it uses the running application's. */
package com.venuetize.utils.android

import android.content.Context
import android.content.pm.PackageManager

/** The running application (the library is set up with it; here it is asked of the process). */
internal val appContext: Context
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

object AndroidUtils {
    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean = try {
        appContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
