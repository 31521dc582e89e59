/* Stand-in helper shared by the SDK stand-ins in stubs/java: one JSON call to the replacement server
 * (stubs/server), answered on the main thread as the real SDKs answer their notifiers; a request for the suspending
 * stand-ins, read on the IO dispatcher; and the one main-thread handler the stand-ins post to. */
package com.alnovex.initv2.core

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal object SdkHttp {
    val gson = Gson()
    private val client by lazy { OkHttpClient() }
    private val main = Handler(Looper.getMainLooper())

    /** done(code, body): code 0 when the server could not be reached. */
    fun call(method: String, url: String, body: Any? = null, token: String? = null, done: (Int, String) -> Unit) {
        val requestBody = body?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) }
            ?: if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody()
        val request = Request.Builder().url(url).method(method, requestBody)
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { done(0, e.message.orEmpty()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                main.post { done(response.code, text) }
            }
        })
    }

    /** One request through the shared client on the IO dispatcher: what read makes of the response, or the failure. */
    suspend fun <T> fetch(request: Request, read: (Response) -> T): Result<T> = withContext(Dispatchers.IO) {
        runCatching { client.newCall(request).execute().use(read) }
    }

    /** Runs action on the main thread, after what is already posted there. */
    fun onMain(action: () -> Unit) {
        main.post(action)
    }
}
