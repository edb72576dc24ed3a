/*
 * Reads and writes FareFulfilmentLinks with Moshi. fromJson looks for "topup", skips any other
 * key, and records in mask whether topup was seen. If it was seen, fromJson calls the constructor
 * directly. Otherwise it calls the reflective default-arguments constructor, cached in
 * constructorRef, so topup takes its declared default. toJson always writes the "topup" key.
 */
package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareFulfilmentLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FareFulfilmentLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topup")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "topup")

    @Volatile
    private var constructorRef: Constructor<FareFulfilmentLinks>? = null

    @Suppress("DEPRECATION")
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("FareFulfilmentLinks")
            append(')')
        }

    override fun fromJson(reader: JsonReader): FareFulfilmentLinks {
        var topup: Link? = null
        // Bit 0 stands for topup, and a set bit means "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is accepted, and clearing bit 0 stores that null directly.
                    topup = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xFFFFFFFE.toInt()) {
            return FareFulfilmentLinks(
                topup = topup,
            )
        } else {
            // Looked up once with the parameter types Link, int mask and marker, then reused on
            // later calls.
            val localConstructor: Constructor<FareFulfilmentLinks> =
                this.constructorRef ?: FareFulfilmentLinks::class.java.getDeclaredConstructor(
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            // Here mask is still -1, so bit 0 is set and the null passed for topup is replaced by
            // the class default. That default is null, so the result matches an explicit JSON
            // null.
            return localConstructor.newInstance(
                topup,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FareFulfilmentLinks?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topup")
        nullableLinkAdapter.toJson(writer, value.topup)
        writer.endObject()
    }
}
