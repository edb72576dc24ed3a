/*
 * Extensions that read a Retrofit HttpException as a parsed error body or as its status code. Any
 * other throwable yields null or -1.
 */
package com.fensanix.api

import com.fensanix.api.features.common.ErrorApiResponse
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import retrofit2.HttpException

fun Throwable.asProblemJson(): ErrorApiResponse? {
    if (this is HttpException) {
        // A missing body becomes an empty string; parsing it throws, so the catch returns null.
        val errorBody = this.response()?.errorBody()?.string() ?: ""

        // A new Moshi instance with the project's adapters is built on every call.
        val moshi: Moshi = JsonConverter.addAdapters(Moshi.Builder()).build()

        return try {
            val adapter: JsonAdapter<ErrorApiResponse> = moshi.adapter(ErrorApiResponse::class.java)
            adapter.fromJson(errorBody)
        } catch (e: Exception) {
            null
        }
    }

    return null
}

fun Throwable.asHttpStatusCode() = if (this is HttpException) this.response()?.code() ?: -1 else -1
