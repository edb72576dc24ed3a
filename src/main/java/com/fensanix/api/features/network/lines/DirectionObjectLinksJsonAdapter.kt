/*
 * Reads and writes DirectionObjectLinks as a JSON object whose only known key is "self", using
 * Moshi's Link adapter for the value. fromJson tracks which constructor parameters were read in a
 * bit mask. If "self" was read, it calls the ordinary constructor. Otherwise it calls a
 * constructor found by reflection and cached in constructorRef.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DirectionObjectLinksJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionObjectLinks>() {

    /**
     * selectName returns 0 for "self" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DirectionObjectLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): DirectionObjectLinks {
        // -1 has every bit set, so every parameter starts unset; reading "self" clears bit 0,
        // which leaves -2.
        var responseMask = -1
        var arg0: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields in the input are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "self" throws at once instead of being stored.
                    arg0 = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                    // Clear bit 0: "self" was present, so no default is needed
                    responseMask = responseMask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only -2 proves that "self" was read, so arg0!! cannot fail here.
        return if (responseMask == 0xfffffffe.toInt()) {
            DirectionObjectLinks(arg0!!)
        } else {
            // Fall back to the synthetic defaults constructor for missing properties
            val localConstructor: Constructor<DirectionObjectLinks> = this.constructorRef
                ?: DirectionObjectLinks::class.java.getDeclaredConstructor(Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // When "self" is missing, arg0 is null and bit 0 is still set, which makes this
            // constructor use the declared default for self; the final null fills the marker
            // parameter.
            localConstructor.newInstance(
                arg0,
                responseMask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DirectionObjectLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.endObject()
    }

    /**
     * Volatile makes a constructor cached by one thread visible to the others; two threads racing
     * just repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DirectionObjectLinks>? = null
}
