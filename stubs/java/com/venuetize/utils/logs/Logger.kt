/* Stand-in for the vendor utility library's Logger (com.venuetize.utils), outside code: writes to the Android log. */
package com.venuetize.utils.logs

import android.util.Log

object Logger {
    private const val TAG = "Venuetize"

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.orEmpty())
    }

    @JvmStatic
    fun i(tag: String?, message: String?) {
        Log.i(tag ?: TAG, message.orEmpty())
    }
}
