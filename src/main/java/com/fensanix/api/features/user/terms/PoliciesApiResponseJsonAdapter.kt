/*
 * Reads and writes PoliciesApiResponse as a JSON object with a single "_links" key. fromJson skips
 * unknown keys, rejects a null "_links" and tracks its presence in a one-bit mask. If "_links" was
 * read, it calls the constructor directly. Otherwise it calls the reflective defaults constructor,
 * which it caches in a volatile field, so links takes its default empty map. toJson always writes
 * the map under "_links".
 */
package com.fensanix.api.features.user.terms

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PoliciesApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PoliciesApiResponse>() {
    /**
     * Index 0 from selectName refers to "_links", the only key matched here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_links")

    private val mapOfStringLinkAdapter: JsonAdapter<Map<String, Link>> =
        moshi.adapter<Map<String,
                Link>>(Types.newParameterizedType(Map::class.java, String::class.java,
        Link::class.java), emptySet(), "links")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PoliciesApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PoliciesApiResponse {
        var links: Map<String, Link>? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    links = this.mapOfStringLinkAdapter.fromJson(reader)
                    // The error names both the Kotlin property "links" and the JSON key "_links"
                    // so that the mismatch is traceable.
                    if (links == null) throw Util.unexpectedNull("links", "_links", reader)
                    // 0xfffffffe.toInt() is -2, so this clears bit 0 and marks links as supplied.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The mask is -2 only when "_links" was read. When it is absent the mask stays -1, and the
        // defaults constructor receives -1 and uses the default map.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters are present
           @Suppress("UNCHECKED_CAST")
PoliciesApiResponse(
               links = links!!
           )
        } else {
           // Reading the volatile field once into a local avoids seeing it change between the null
           // check and the call.
           var localConstructor: Constructor<PoliciesApiResponse>? = this.constructorRef
            if (localConstructor == null) {
               		// Look up the synthetic defaults constructor once and cache it on the adapter.
				this.constructorRef = PoliciesApiResponse::class.java.getDeclaredConstructor(Map::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
               localConstructor = this.constructorRef
                // The arguments are links (possibly null), the mask and a null marker. A null
                // links is replaced by the default because bit 0 is still set.
                localConstructor!!.newInstance(links, mask, null)
            } else {
               localConstructor.newInstance(links, mask, null)
            }
        }
    }

    /**
     * Volatile, so the constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PoliciesApiResponse>? = null

    override fun toJson(writer: JsonWriter, value_: PoliciesApiResponse?) {
        if (value_ == null) {
            // A null value is rejected before any output is written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        this.mapOfStringLinkAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
