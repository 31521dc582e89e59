/* Stand-in for the vendor utility library's AgentInterceptor (com.venuetize.utils), outside code: names the
 * calling module and its version in each request's User-Agent. */
package com.venuetize.utils.network

import okhttp3.Interceptor
import okhttp3.Response

class AgentInterceptor(private val moduleVersion: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val agent = listOfNotNull(request.header("User-Agent"), moduleVersion).joinToString(" ")
        return chain.proceed(request.newBuilder().header("User-Agent", agent).build())
    }
}
