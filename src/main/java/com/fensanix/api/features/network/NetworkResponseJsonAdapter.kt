/*
 * Reads and writes NetworkResponse as a JSON object whose only known key is "_links", handing that
 * value to the NetworkLinks adapter. A mask bit records whether the key was seen. If it was, the
 * plain constructor is used; otherwise a defaults-aware constructor, found by reflection and
 * cached in constructorRef, supplies the default NetworkLinks.
 */
package com.fensanix.api.features.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [NetworkResponse].
 */
class NetworkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_links")

    private val networkLinksAdapter: JsonAdapter<NetworkLinks> = moshi.adapter(
            NetworkLinks::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<NetworkResponse>? = null

    /**
     * 37 is the exact text length: 21 for the prefix, 15 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NetworkResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkResponse {
        var links: NetworkLinks? = null
        // Only bit 0 is used, standing for links; the wider literal below clears that same bit, so
        // mask ends as 0 exactly when "_links" was read.
        var mask = 0b01
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null for "_links" throws rather than taking the default.
                        links = networkLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "links", "_links", reader)
                        mask = mask and 0b1111110
                    }
            -1 -> {
                // Unknown name, skip it.
                skipName()
                skipValue()
            }
                }
            }
            endObject()
        }
        return if (mask == 0) {
            @Suppress("UNCHECKED_CAST")
            NetworkResponse(links!!)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The NetworkLinks parameter, the int mask and the marker type pick the
                // constructor that applies the default when bit 0 is set.
                localConstructor = NetworkResponse::class.java.getDeclaredConstructor(NetworkLinks::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val result = localConstructor!!.newInstance(links, mask, null)
            result!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("_links")
            networkLinksAdapter.toJson(writer, value_.links)
            endObject()
        }
    }
}
