/*
 * Locale-independent lowercasing and exception-free Uri parsing.
 */
package com.solviren.premiumseating.extensions

import android.net.Uri
import java.util.Locale

/**
 * Fixed locale, so results match on every device.
 */
fun String.toLowerCaseUS(): String {
    return lowercase(Locale.US)
}

fun String.toUriSafe(): Uri? {
    return runCatching { Uri.parse(this) }.getOrNull()
}
