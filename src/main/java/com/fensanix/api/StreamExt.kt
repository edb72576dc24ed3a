/*
 * Helpers that convert JSON to and from Kotlin objects with Moshi. Each call builds a new Moshi
 * instance with the adapters from `JsonConverter.addAdapters` and then gets an adapter for the
 * reified type. The HAL readers build a parameterized `SingleHal`, `LinkedHal` or `Hal` type at
 * runtime from the reified class arguments. Every reader ends with `!!`, so a JSON `null` document
 * throws instead of returning null.
 */
package com.fensanix.api

import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.buffer
import okio.source
import java.io.InputStream

/**
 * `use` closes the stream after parsing. The `responseAs…` readers below read the stream without
 * closing it.
 */
inline fun <reified T : Any> InputStream.jsonAs(): T = use {
    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
    val adapter = moshi.adapter(T::class.java)
    val reader = JsonReader.of(it.source().buffer())
    adapter.fromJson(reader)!!
}

inline fun <reified T : Any> String.jsonAs(): T {
    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
    val adapter = moshi.adapter(T::class.java)
    return adapter.fromJson(this)!!
}

inline fun <reified T : Embeds> InputStream.responseAs(): SingleHal<T> {
    val buffer = this.source().buffer()
    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
    // `T::class.java` is the erased class, so if `T` is itself generic its own type arguments are
    // not part of the adapter type.
    val type = Types.newParameterizedType(SingleHal::class.java, T::class.java)
    val adapter: JsonAdapter<SingleHal<T>> = moshi.adapter(type)
    return adapter.fromJson(buffer)!!
}

inline fun <reified T : Links> InputStream.responseAsLinkedHal(): LinkedHal<T> {
    val buffer = this.source().buffer()
    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
    // The adapter type is built from LinkedHal, matching the declared LinkedHal result.
    val type = Types.newParameterizedType(LinkedHal::class.java, T::class.java)
    val adapter: JsonAdapter<LinkedHal<T>> = moshi.adapter(type)
    return adapter.fromJson(buffer)!!
}

/**
 * Both type parameters must be reified because each one becomes a runtime type argument of `Hal`.
 */
inline fun <reified T : Embeds, reified J : Links> InputStream.responseAsHal(): Hal<T, J> {
    val buffer = this.source().buffer()
    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()

    // Hal is given two type arguments here, T and J.
    val type = Types.newParameterizedType(Hal::class.java, T::class.java, J::class.java)
    val adapter: JsonAdapter<Hal<T, J>> = moshi.adapter(type)

    return adapter.fromJson(buffer)!!
}

/**
 * The adapter is chosen from the static type `T` at the call site, not from the runtime class of
 * the value.
 */
inline fun <reified T> T.asJson(): String {
    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
    val adapter = moshi.adapter(T::class.java)
    return adapter.toJson(this)!!
}
