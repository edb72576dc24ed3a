/*
 * Converts between a JSON object and FareCapApiLinks with Moshi. fromJson reads the value under
 * "self" through the Link adapter taken from the Moshi instance, and toJson writes that one key
 * back. A bitmask records whether "self" was read. That decides whether the constructor is called
 * directly or the default-argument constructor is invoked reflectively, with the reflective
 * constructor cached across calls.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareCapApiLinksJsonAdapter(moshi: Moshi) : JsonAdapter<FareCapApiLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    @Volatile
    private var constructorRef: Constructor<FareCapApiLinks>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FareCapApiLinks)"

    override fun fromJson(reader: JsonReader): FareCapApiLinks {
        // All bits start set, and clearing bit 0 marks self as read.
        var mask0 = -1
        reader.beginObject()
        var self: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    self = linkAdapter.fromJson(reader)
                    if (self == null) {
                        throw Util.unexpectedNull("self", "self", reader)
                    }
                    mask0 = mask0 and (0x00000001.inv())
                }
            }
        }
        reader.endObject()
        // If self was read, mask0 is -1 with bit 0 cleared, which is 0xfffffffe. An object without
        // "self" leaves mask0 at -1 and takes the reflective branch, where the set bit makes
        // Kotlin use self's default.
        if (mask0 == 0xfffffffe.toInt()) {
            return FareCapApiLinks(self!!)
        } else {
            val localConstructor: Constructor<FareCapApiLinks> =
                this.constructorRef ?: FareCapApiLinks::class.java.getDeclaredConstructor(
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                self,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FareCapApiLinks?) {
        // Null is refused rather than written, so callers that need null support must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.endObject()
    }
}
