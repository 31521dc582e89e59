/*
 * Builds a Koin module with one shared OkHttpClient.Builder and one Retrofit.Builder. The client
 * builder carries an interceptor that puts a fixed set of JSON, language, SDK, API-key and
 * user-agent headers on every request. The Retrofit builder takes that client builder from Koin
 * and adds the base URL and a Gson converter.
 */
package com.dranotix.tickets.newarchitecture.core.network

import com.dranotix.tickets.util.LocaleHelper
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun coreNetworkModule(
    baseUrl: String,
    formattedSdkVersion: String,
    consumerApiKey: String,
    userAgent: String
): Module = module {

    single {
        provideOkHttpClientBuilder(formattedSdkVersion, consumerApiKey, userAgent)
    }

    single {
        // get() resolves the OkHttpClient.Builder single above, and build() copies its current
        // settings, so interceptors added to that builder afterwards do not reach this Retrofit.
        provideRetrofitBuilder(get(), baseUrl)
    }
}

private fun provideRetrofitBuilder(
    okHttpClient: OkHttpClient.Builder,
    baseUrl: String
): Retrofit.Builder {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient.build())
}

private fun provideOkHttpClientBuilder(
    formattedSdkVersion: String,
    consumerApiKey: String,
    userAgent: String
): OkHttpClient.Builder {
    return OkHttpClient.Builder()
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // headers() swaps out the request's whole header set, so these headers replace any
                // that were set before this interceptor runs.
                val newRequest = chain.request().newBuilder()
                    .headers(buildHeaders("Android v$formattedSdkVersion", consumerApiKey, userAgent))
                    .build()
                return chain.proceed(newRequest)
            }
        })
}

private fun buildHeaders(
    formattedSdkVersion: String,
    consumerApiKey: String,
    userAgent: String
): Headers {
    return Headers.Builder()
        .add("Content-Type", "application/json")
        .add("Accept", "application/vnd.amgr.v1.2+json")
        .add("Accept-Language", getAcceptLanguageHeader())
        .add("X-Tmx-Client-SDK", formattedSdkVersion)
        .add("X-API-Key", consumerApiKey)
        .add("User-Agent", userAgent)
        .build()
}

/**
 * Called inside intercept through buildHeaders, so the locale is read again for each request.
 */
private fun getAcceptLanguageHeader(): String {
    return LocaleHelper.getAcceptLanguageHeader()
}
