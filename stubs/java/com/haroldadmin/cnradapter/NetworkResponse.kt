/* Stand-in for NetworkResponseAdapter (com.haroldadmin.cnradapter, published only outside the registry), outside
 * code: a Retrofit call adapter that turns a call's outcome into a value instead of an exception. */
package com.haroldadmin.cnradapter

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

sealed class NetworkResponse<out S : Any, out E : Any> {
    data class Success<S : Any>(val body: S, val code: Int) : NetworkResponse<S, Nothing>()
    data class ServerError<E : Any>(val body: E?, val code: Int) : NetworkResponse<Nothing, E>()
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()
    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}

class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        val types = (responseType as ParameterizedType).actualTypeArguments
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, types[1], annotations)
        return object : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
            override fun responseType() = types[0]
            override fun adapt(call: Call<Any>) = NetworkResponseCall(call, errorConverter)
        }
    }
}

private class NetworkResponseCall(
    private val call: Call<Any>,
    private val errorConverter: Converter<okhttp3.ResponseBody, Any>
) : Call<NetworkResponse<Any, Any>> {

    override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) {
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                val body = response.body()
                val result: NetworkResponse<Any, Any> = when {
                    response.isSuccessful && body != null -> NetworkResponse.Success(body, response.code())
                    // A successful response with no body becomes UnknownError here, whatever the
                    // success type. The public library gives Success(Unit) when the declared
                    // success type is Unit. So in this stub, an endpoint declared with Unit that
                    // answers with an empty body ends as an error.
                    response.isSuccessful -> NetworkResponse.UnknownError(IllegalStateException("Empty body"))
                    else -> NetworkResponse.ServerError(
                        response.errorBody()?.let { runCatching { errorConverter.convert(it) }.getOrNull() }, response.code())
                }
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<Any, Any>> = throw UnsupportedOperationException()
    override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call.clone(), errorConverter)
    override fun isExecuted() = call.isExecuted
    override fun cancel() = call.cancel()
    override fun isCanceled() = call.isCanceled
    override fun request(): Request = call.request()
    override fun timeout(): Timeout = call.timeout()
}
