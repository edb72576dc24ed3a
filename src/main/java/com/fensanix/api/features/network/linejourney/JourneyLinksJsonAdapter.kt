/*
 * Reads and writes JourneyLinks as a JSON object with the keys "transmodel:line", "shapes" and
 * "self", using adapters obtained from the Moshi instance at construction. fromJson collects the
 * three values and builds the object. It uses the plain two-argument constructor, or a cached
 * reflective constructor that fills defaults when a key was missing. self is assigned afterwards
 * as a property. toJson writes the same three keys back in fixed order.
 */
package com.fensanix.api.features.network.linejourney

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JourneyLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneyLinks>() {

    /**
     * Position in this list is the index selectName returns, so it must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line",
            "shapes",
            "self")

    private val nullableLineAdapter: JsonAdapter<Line?> =
            moshi.adapter(Line::class.java, emptySet(), "line")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter(Link::class.java, emptySet(), "shapes")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    /**
     * Holds the reflective constructor after its first lookup so later reads skip the lookup;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<JourneyLinks>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("JourneyLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): JourneyLinks {
        var line: Line? = null
        var shapes: Link? = null
        var self: Link? = null
        // A bit left set marks a constructor parameter whose key never appeared: bit 0 for line,
        // bit 1 for shapes; self has no bit because it is not a constructor argument.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    shapes = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // JSON null for "self" fails the whole read here, while null for the other two
                    // keys is accepted.
                    self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared means both keys were seen; if only "shapes" came, mask0 is
        // 0xfffffffd, so the other branch runs and line takes its default.
        val result = if (mask0 == 0xfffffffc.toInt()) {
            JourneyLinks(line, shapes)
        } else {
            val localConstructor = this.constructorRef ?: JourneyLinks::class.java.getDeclaredConstructor(Line::class.java,
                    Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(line, shapes, mask0, null)
        }.also { it.self = self ?: it.self }
        return result
    }

    override fun toJson(writer: JsonWriter, value: JourneyLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, value.line)
        writer.name("shapes")
        nullableLinkAdapter.toJson(writer, value.shapes)
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.endObject()
    }
}
