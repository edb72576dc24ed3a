/*
 * Retrofit asks this factory about each service method's return type. It claims only
 * Call<ApiResponse<T>> and hands T to NetworkResponseAdapter. For anything else it returns null,
 * so Retrofit tries the next factory.
 */
package com.fensanix.api.adapter

import com.fensanix.api.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets a service method return [ApiResponse] (suspend or as a Call): errors come back as values.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        // For example, Call<ApiResponse<List<Reward>>> passes both checks and the adapter gets
        // List<Reward>. A raw ApiResponse with no type argument is declined.
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        return NetworkResponseAdapter<Any>(getParameterUpperBound(0, responseType))
    }
}
