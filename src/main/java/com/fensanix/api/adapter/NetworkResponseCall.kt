/*
 * Wraps a Retrofit `Call` so that every outcome reaches the caller through `onResponse` as an
 * `ApiResponse`: success, no content, or one of several error kinds. Only asynchronous `enqueue`
 * is supported. `execute` throws, and the remaining methods forward to the delegate. Non-2xx
 * responses are turned into an `HttpException` and passed through the same `onFailure` path as
 * transport exceptions, so all status-code mapping happens in one place.
 */
package com.fensanix.api.adapter

import com.fensanix.api.ApiResponse
import com.fensanix.api.asHttpStatusCode
import com.fensanix.api.asProblemJson
import com.fensanix.api.features.common.ErrorApiResponse
import com.fensanix.api.interceptor.NetworkConnectionInterceptor
import java.lang.reflect.Type
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Date
import javax.net.ssl.SSLHandshakeException
import okhttp3.Request
import okio.Timeout
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class NetworkResponseCall<T>(private val delegate: Call<T>, private val successBodyType: Type) :
    Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()

                if (response.isSuccessful) {
                    // The branches are checked in order. A null body with 204 gives `NoContent`. A
                    // null body when `Unit` is expected gives `Success(Unit)`. A non-null body
                    // gives `Success`. Any other null body gives `Error` with the problem-JSON
                    // parsed from the response.
                    val apiResponse: ApiResponse<T> = if (body == null && response.code() == 204) {
                        ApiResponse.NoContent as ApiResponse<T>
                    } else if (body == null && successBodyType == kotlin.Unit::class.java) {
                        ApiResponse.Success(Unit) as ApiResponse<T>
                    } else if (body != null) {
                        val success = ApiResponse.Success(body)
                        // `responseAge` is local time minus the server `Date` header, in
                        // milliseconds. For example, server 12:00:00 and local 12:00:05 give 5000.
                        // It is negative if the local clock is behind, and stays unset if the
                        // header is missing.
                        val serverTime: Date? = response.headers().getDate("date")
                        serverTime?.let {
                            val currentDate: Date = DateTime.now().toDate()
                            success.responseAge = currentDate.time - serverTime.time
                        }
                        success
                    } else {
                        val error = ApiResponse.Error(null)
                        error.errorResponse = HttpException(response).asProblemJson()
                        error
                    }
                    // The result is wrapped in `Response.success`, so the caller's `onFailure` is
                    // never invoked by this class.
                    callback.onResponse(this@NetworkResponseCall, Response.success(apiResponse))
                } else {
                    // This calls the inner `onFailure` directly, so HTTP error statuses get the
                    // same classification as thrown exceptions.
                    onFailure(call, HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                val error: ErrorApiResponse? = throwable.asProblemJson()
                // A blank error text becomes null.
                val errorMessage = error?.getError().takeUnless { it.isNullOrBlank() }
                throwable.printStackTrace()

                val code = throwable.asHttpStatusCode()
                // 408 is tested before the 400..499 range, so it maps to `TimeoutError` rather
                // than `ClientError`. For example, 404 gives `ClientError(msg, 404)` and 503 gives
                // `ServerError(503)`. Socket and connectivity checks are reached only when the
                // code is outside 400..599.
                val response = if (code == 408) {
                    ApiResponse.TimeoutError
                    // The adapter has found a ClientError
                } else if (code in 400..499) {
                    ApiResponse.ClientError(errorMessage, code)
                    // The adapter has found a ServerError
                } else if (code in 500..599) {
                    ApiResponse.ServerError(code)
                    // The adapter has found a timeout
                } else if (throwable is SocketTimeoutException || throwable is SocketException) {
                    ApiResponse.TimeoutError
                } else if (throwable is NetworkConnectionInterceptor.NetworkConnectivityError || throwable is SSLHandshakeException) {
                    ApiResponse.NetworkError
                } else {
                    ApiResponse.Error(errorMessage, code)
                }
                // The parsed problem-JSON, possibly null, is attached to whichever response was
                // chosen, including timeout and network errors.
                response.errorResponse = error
                callback.onResponse(this@NetworkResponseCall, Response.success(response))
            }

        })

    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    /**
     * The copy wraps a clone of the delegate, so it can be enqueued again even after this call has
     * run.
     */
    override fun clone(): NetworkResponseCall<T> {
        return NetworkResponseCall(delegate.clone(), successBodyType)
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun execute(): Response<ApiResponse<T>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }


}
