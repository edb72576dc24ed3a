/*
 * Converts JourneyEmbeds to and from JSON using the keys timetable:visit and transmodel:line.
 * Reading records in a bit mask which fields appeared. It calls the constructor directly when both
 * fields appeared, or otherwise the default-filling constructor. Writing always emits both keys in
 * that order.
 */
package com.fensanix.api.features.network.linejourney

import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.StopVisit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JourneyEmbedsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JourneyEmbeds>() {
    /**
     * The indexes 0 and 1 returned by selectName below follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timetable:visit",
        "transmodel:line")

    private val arrayListOfStopVisitAdapter: JsonAdapter<ArrayList<StopVisit>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, StopVisit::class.java),
            emptySet(), "visits")

    private val nullableLineAdapter: JsonAdapter<Line?> = moshi.adapter(Line::class.java,
        emptySet(), "line")

    /**
     * The constructor is cached after the first lookup, so later reads skip reflection. It is
     * volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<JourneyEmbeds>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("JourneyEmbeds").append(')')
    }

    override fun fromJson(reader: JsonReader): JourneyEmbeds {
        var visits: ArrayList<StopVisit>? = null
        var line: Line? = null
        // All bits start set. Bit 0 is cleared when visits is read and bit 1 when line is read,
        // and a bit still set means that field takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    visits = arrayListOfStopVisitAdapter.fromJson(reader)
                    if (visits == null) {
                        // An explicit JSON null for visits is an error because the property is
                        // non-null.
                        throw Util.unexpectedNull("visits", "timetable:visit", reader)
                    } else {
                        mask0 = mask0 and 1.inv()
                    }
                }
                1 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffc.toInt()) {
            JourneyEmbeds(
                visits!!,
                line
            )
        } else {
            val localConstructor: Constructor<JourneyEmbeds> = constructorRef ?:
                JourneyEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
                    Line::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                visits,
                line,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JourneyEmbeds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timetable:visit")
        arrayListOfStopVisitAdapter.toJson(writer, value_.visits)
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, value_.line)
        writer.endObject()
    }
}
