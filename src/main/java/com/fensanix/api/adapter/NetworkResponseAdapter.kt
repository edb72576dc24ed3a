/*
 * A Retrofit call adapter that reports `successType` as the body type to decode, and wraps every
 * call in a `NetworkResponseCall` that yields `ApiResponse` values.
 */
package com.fensanix.api.adapter

import com.fensanix.api.ApiResponse
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class NetworkResponseAdapter<T>(private val successType: Type) : CallAdapter<T, Call<ApiResponse<T>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<T>): Call<ApiResponse<T>> = NetworkResponseCall(call, successType)

}
