/*
 * Reads and writes TimetableEmbeds as a JSON object with the keys "transmodel:line",
 * "transmodel:direction", "timetable:waypoint" and "timetable:journey", and hands each value to a
 * Moshi adapter for its declared type. fromJson records in a bit mask which keys arrived. When all
 * four are present it calls the primary constructor; otherwise it calls the Kotlin synthetic
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes all four
 * keys, in the same order each time.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.network.linejourney.Journey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TimetableEmbedsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimetableEmbeds>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line",
        "transmodel:direction", "timetable:waypoint", "timetable:journey")

    /**
     * The last argument is the property name Moshi puts in error messages from this adapter.
     */
    private val listOfLineAdapter: JsonAdapter<List<Line>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Line::class.java),
        emptySet(), "lines")

    private val directionObjectAdapter: JsonAdapter<DirectionObject> =
        moshi.adapter(DirectionObject::class.java, emptySet(), "direction")

    private val arrayListOfWaypointAdapter: JsonAdapter<java.util.ArrayList<Waypoint>> =
        moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java,
        Waypoint::class.java), emptySet(), "waypoints")

    private val arrayListOfJourneyAdapter: JsonAdapter<java.util.ArrayList<Journey>> =
        moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java,
            Journey::class.java), emptySet(), "journeys")

    @Volatile
    private var constructorRef: Constructor<TimetableEmbeds>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TimetableEmbeds)"

    override fun fromJson(reader: JsonReader): TimetableEmbeds {
        var lines: List<Line>? = null
        var direction: DirectionObject? = null
        var waypoints: java.util.ArrayList<Waypoint>? = null
        var journeys: java.util.ArrayList<Journey>? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected through Util.unexpectedNull rather than
                    // stored, so only a missing key can fall back to a default.
                    lines = listOfLineAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lines", "transmodel:line", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    direction = directionObjectAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("direction", "transmodel:direction", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    waypoints = arrayListOfWaypointAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("waypoints", "timetable:waypoint", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    journeys = arrayListOfJourneyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("journeys", "timetable:journey", reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only lines and journeys are present, the mask is -1 & ~0x1 & ~0x8 =
        // 0xfffffff6, so bits 0x2 and 0x4 stay set and the defaults constructor builds
        // DirectionObject() and an empty ArrayList for those two. Only when all four keys are
        // present is the mask 0xfffffff0, and then every local that !! unwraps has been assigned.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TimetableEmbeds(
                lines!!,
                direction!!,
                waypoints!!,
                journeys!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<TimetableEmbeds> = this.constructorRef ?:
            TimetableEmbeds::class.java.getDeclaredConstructor(
                List::class.java,
                DirectionObject::class.java,
                java.util.ArrayList::class.java,
                java.util.ArrayList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Missing fields are passed as null locals, which the constructor replaces wherever
            // their mask bit is set; the final null fills the marker parameter.
            return localConstructor.newInstance(
                lines,
                direction,
                waypoints,
                journeys,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimetableEmbeds?) {
        // A null top-level value is refused; callers that need to write null must use the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transmodel:line")
        listOfLineAdapter.toJson(writer, value_.lines)
        writer.name("transmodel:direction")
        directionObjectAdapter.toJson(writer, value_.direction)
        writer.name("timetable:waypoint")
        arrayListOfWaypointAdapter.toJson(writer, value_.waypoints)
        writer.name("timetable:journey")
        arrayListOfJourneyAdapter.toJson(writer, value_.journeys)
        writer.endObject()
    }
}
