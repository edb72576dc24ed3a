/*
 * Reads and writes VehicleLinks JSON with Moshi. Each recognised key fills a local and clears its
 * bit in a mask, and unknown keys are skipped. The mask then decides between the direct
 * constructor and a cached reflective one that fills absent properties from their declared
 * defaults.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleLinks>() {
    /**
     * Indices 0 to 3 here match the when branches and the mask bits 0x1 to 0x8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("transmodel:line", "notice", "topups", "self")

    private val nullableLineAdapter: JsonAdapter<Line?> = moshi.adapter(Line::class.java,
        emptySet(), "line")

    /**
     * notice and topups share this nullable Link adapter, while self uses the non-null linkAdapter
     * below.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
        emptySet(), "notice")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java,
        emptySet(), "self")

    @Volatile
    private var constructorRef: Constructor<VehicleLinks>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("VehicleLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleLinks {
        var line: Line? = null
        var notice: Link? = null
        var topups: Link? = null
        var self: Link? = null
        // For example, with only self in the JSON the mask ends as 0xfffffff7: bits 0x1, 0x2 and
        // 0x4 stay set, so line, notice and topups take their null defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    notice = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    topups = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    // self may be absent but not null, so an explicit JSON null throws here.
                    self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
                        reader)

                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when all four keys appeared.
        if (mask == 0xfffffff0.toInt()) {
            return VehicleLinks(
                line,
                notice,
                topups,
                self!!
            )
        }
        // Some fields were absent: let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<VehicleLinks> = constructorRef ?:
        VehicleLinks::class.java.getDeclaredConstructor(Line::class.java, Link::class.java,
            Link::class.java, Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }

        // The mask selects which of the four arguments the constructor replaces with defaults, and
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            line,
            notice,
            topups,
            self,
            mask,
            null
        )
    }

    /**
     * Writes all four keys every time, including a null line, notice or topups.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, value_.line)
        writer.name("notice")
        nullableLinkAdapter.toJson(writer, value_.notice)
        writer.name("topups")
        nullableLinkAdapter.toJson(writer, value_.topups)
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.endObject()
    }
}
