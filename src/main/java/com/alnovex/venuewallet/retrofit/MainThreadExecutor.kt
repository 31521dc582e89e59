/*
 * Singleton executor that posts every command to a handler on the main looper. Commands therefore
 * run later, in the order they were posted, even when execute is called from the main thread.
 */
package com.alnovex.venuewallet.retrofit

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs Retrofit's callbacks on the main thread, as the screens they update need (Retrofit does this
 * itself only where it recognises the Android VM).
 */
object MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
