/*
 * Converts CoverageLinks objects to and from JSON objects with a non-null self link and an
 * optional area link, handing each link to a Link adapter from the Moshi instance. fromJson tracks
 * which keys appeared in a two-bit mask. It builds the object directly when both keys are present,
 * and otherwise through a cached reflective constructor that fills the missing ones with their
 * defaults. toJson always writes both keys.
 */
package com.fensanix.api.features.ticketing.coverage

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverageLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoverageLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "area")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter(Link::class.java, emptySet(), "area")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CoverageLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): CoverageLinks {
        var self: Link? = null
        var area: Link? = null
        // Bit 0 is cleared when self is read and bit 1 when area is read, while unknown keys leave
        // the mask untouched.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // self may be missing from the payload, but an explicit null throws the
                    // exception from unexpectedNull.
                    self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                            "self", reader)
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    // area accepts null, and a null here still counts as present, so its default
                    // is not applied.
                    area = nullableLinkAdapter.fromJson(reader)
                    mask = mask and (0xfffffffd).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. For example, a payload containing only self
        // leaves 0xfffffffd, so the reflective branch supplies area's default.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CoverageLinks(
                    self = self as Link,
                    area = area
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<CoverageLinks> = this.constructorRef ?:
                    CoverageLinks::class.java.getDeclaredConstructor(Link::class.java, Link::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The constructor lookup happens only when constructorRef is empty and is then reused.
            // The mask selects which arguments get defaults, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                self,
                area,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoverageLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)

        writer.name("area")
        nullableLinkAdapter.toJson(writer, value_.area)

        writer.endObject()
    }

    /**
     * The [JsonAdapter.fromJson] method sometimes needs to construct instances of T but cannot
     * know what arguments to pass to its constructor. This field caches a reflective constructor
     * so that it may be called when necessary.
     */
    @Volatile
    @Suppress("RemoveRedundantQualifierName")
    private var constructorRef: Constructor<CoverageLinks>? = null
}
