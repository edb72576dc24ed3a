/*
 * Converts StopVisitLinks to and from JSON, mapping the four namespaced keys onto its fields
 * through nested adapters taken from the Moshi instance. fromJson records in a bitmask which keys
 * appeared. If any key was absent, it builds the object through the Kotlin defaults constructor,
 * found by reflection and cached in constructorRef. toJson writes the keys in the same order as
 * the options table.
 */
package com.fensanix.api.features.network.stops

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StopVisitLinksJsonAdapter(moshi: Moshi) : JsonAdapter<StopVisitLinks>() {
    /**
     * The index in this list is what selectName returns, so the when branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line",
            "timetable:journey", "naptan:stop", "timetable:waypoint")

    private val nullableLineAdapter: JsonAdapter<Line?> =
            moshi.adapter<Line?>(Line::class.java, emptySet(), "line")

    /**
     * One Link adapter serves both journey and waypoint.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter<Link?>(Link::class.java, emptySet(), "journey")

    private val nullableStopAdapter: JsonAdapter<Stop?> =
            moshi.adapter<Stop?>(Stop::class.java, emptySet(), "stop")

    /**
     * The reflective lookup is done once and shared across threads; concurrent first calls may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StopVisitLinks>? = null

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("StopVisitLinks").append(')')
    }

    public override fun fromJson(reader: JsonReader): StopVisitLinks {
        // All bits start set and each key that is read clears its bit, so a set bit marks a field
        // absent from the JSON. An explicit JSON null still clears the bit and passes null
        // through.
        var mask0 = -1
        var line: Line? = null
        var journey: Link? = null
        var stop: Stop? = null
        var waypoint: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    journey = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    stop = nullableStopAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    waypoint = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low four bits are used, so this value means all four keys were present and the
        // plain constructor is enough.
        if (mask0 == 0xfffffff0.toInt()) {
            return StopVisitLinks(
                line,
                journey,
                stop,
                waypoint
            )
        } else {
            // Example: JSON with only naptan:stop gives mask0 = -1 and ~4 = 0xfffffffb. Bits 0, 1
            // and 3 stay set, which tells the defaults constructor to give line, journey and
            // waypoint their default null.
            val localConstructorRef = this.constructorRef
            @Suppress("NAME_SHADOWING")
            val constructorRef =
                    localConstructorRef ?: StopVisitLinks::class.java.getDeclaredConstructor(
                            Line::class.java, Link::class.java, Stop::class.java, Link::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return constructorRef.newInstance(
                line,
                journey,
                stop,
                waypoint,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: StopVisitLinks?) {
        // A null value is rejected; callers that want null output need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, value_.line)
        writer.name("timetable:journey")
        nullableLinkAdapter.toJson(writer, value_.journey)
        writer.name("naptan:stop")
        nullableStopAdapter.toJson(writer, value_.stop)
        writer.name("timetable:waypoint")
        nullableLinkAdapter.toJson(writer, value_.waypoint)
        writer.endObject()
    }
}
