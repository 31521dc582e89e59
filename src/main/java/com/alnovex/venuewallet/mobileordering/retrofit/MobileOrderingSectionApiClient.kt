/*
 * Supplies a String-returning Retrofit for the cards domain, built fresh on each read of client
 * rather than cached.
 */
package com.alnovex.venuewallet.mobileordering.retrofit

import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor
import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object MobileOrderingSectionApiClient {
    @JvmStatic
    val client: Retrofit
        get() {
            // The domain is read on every access, so a changed EndPoints setting applies to the
            // next call. The trailing slash is required for Retrofit to resolve relative paths
            // beneath it.
            val baseUrl = "${EndPoints.getDomainFor(VzModuleType.CARDS)}/"

            val client = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor(EmvenueMobileOrderMaster.moduleVersion))
                .build()

            // Only the scalars converter is registered, so services built from this instance can
            // return String but not Gson-mapped models.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MainThreadExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }
}
