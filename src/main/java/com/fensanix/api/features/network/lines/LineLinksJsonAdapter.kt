/*
 * Converts LineLinks to and from JSON with Moshi, matching each JSON name in options to a
 * constructor parameter. fromJson collects the fields and records in a bit mask which ones were
 * present. It then calls the plain constructor or a reflective constructor that fills in Kotlin
 * defaults for the missing ones. toJson writes all five names in a fixed order.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LineLinksJsonAdapter(moshi: Moshi) : JsonAdapter<LineLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "timetable",
            "vehicles", "shapes", "transmodel:line")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
            "self")

    private val nullableTimetableLinkAdapter: JsonAdapter<TimetableLink?> =
            moshi.adapter(TimetableLink::class.java, emptySet(), "timetable")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "vehicles")

    /**
     * A parameterized ArrayList<Line> type is built so Moshi picks an adapter for the list
     * elements.
     */
    private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            Line::class.java), emptySet(), "lines")

    /**
     * Caches the reflective defaults constructor after the first lookup, so later objects with
     * missing fields skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<LineLinks>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LineLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): LineLinks? {
        var result: LineLinks? = null
        var mask0 = -1
        reader.beginObject()
        var self: Link? = null
        var timetable: TimetableLink? = null
        var vehicles: Link? = null
        var shapes: Link? = null
        var lines: ArrayList<Line>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra JSON keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    self = linkAdapter.fromJson(reader)
                    // An explicit JSON null for self is rejected, while a missing self keeps its
                    // bit set and later gets the default Link("").
                    if (self == null) {
                        throw Util.unexpectedNull("self", "self", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    timetable = nullableTimetableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    vehicles = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    shapes = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    lines = arrayListOfLineAdapter.fromJson(reader)
                    if (lines == null) {
                        throw Util.unexpectedNull("lines", "transmodel:line", reader)
                    }
                    mask0 = mask0 and (16.inv())
                }
            }
        }
        reader.endObject()
        // All five present gives -1 with bits 1, 2, 4, 8 and 16 cleared, which is -32. For
        // example, only self and transmodel:line gives -18, so timetable, vehicles and shapes take
        // their null defaults.
        if (mask0 == (-32)) {
            result = LineLinks(self!!, timetable, vehicles, shapes, lines!!)
        } else {
            val localConstructor = constructorRef
                    ?: LineLinks::class.java.getDeclaredConstructor(Link::class.java,
                            TimetableLink::class.java, Link::class.java, Link::class.java,
                            ArrayList::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which of the passed nulls to replace with defaults.
            result = localConstructor.newInstance(self, timetable, vehicles, shapes, lines,
                    mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: LineLinks?) {
        // Null values are refused here; callers that need them must wrap the adapter in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("timetable")
        nullableTimetableLinkAdapter.toJson(writer, value_.timetable)
        writer.name("vehicles")
        nullableLinkAdapter.toJson(writer, value_.vehicles)
        writer.name("shapes")
        nullableLinkAdapter.toJson(writer, value_.shapes)
        writer.name("transmodel:line")
        arrayListOfLineAdapter.toJson(writer, value_.lines)
        writer.endObject()
    }
}
