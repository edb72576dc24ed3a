/*
 * Converts LineLinks to and from JSON, with one adapter each for Link, TimetableLink and
 * ArrayList<Line>. self and lines reject an explicit null, so plain null variables mark them as
 * absent. timetable, vehicles and shapes accept null, so they need completed flags to tell an
 * explicit null apart from a missing key. Any field not read falls back to the LineLinks()
 * default. writeLineLinks writes all five keys.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.shared.TimetableLink

// Fields missing from the JSON fall back to the defaults of LineLinks()
class LineLinksJsonAdapter(moshi: Moshi): JsonAdapter<LineLinks>() {
    override fun fromJson(reader: JsonReader): LineLinks? {
        return readLineLinks(reader)
    }

    override fun toJson(writer: JsonWriter, value: LineLinks?) {
        writeLineLinks(writer, value)
    }

    fun readLineLinks(reader: JsonReader): LineLinks {
        val options = JsonReader.Options.of("self", "timetable", "vehicles", "shapes", "transmodel:line")

        // null here only means "not seen", because the reader throws before it could store a null.
        var self: Link? = null

        var timetableLink: TimetableLink? = LineLinks().timetable
        var completedTimetableLink = false

        var vehiclesLink: Link? = LineLinks().vehicles
        var completedVehiclesLink = false

        var shapesLink: Link? = LineLinks().shapes
        var completedShapesLink = false

        var lines: ArrayList<Line>? = null

        reader.beginObject()

        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    self = linkAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'self' was null at ${reader.path}")
                }

                1 -> {
                    // An explicit null is stored and flagged, so it replaces the default.
                    timetableLink = timetableLinkAdapter.fromJson(reader)
                    completedTimetableLink = true
                }

                2 -> {
                    vehiclesLink = vehicleLinkAdapter.fromJson(reader)
                    completedVehiclesLink = true
                }

                3 -> {
                    // shapes shares the nullable Link adapter that vehicles uses.
                    shapesLink = vehicleLinkAdapter.fromJson(reader)
                    completedShapesLink = true
                }

                4 -> {
                    // The list is parsed element by element through the Line adapter, and a null
                    // list throws.
                    lines = arrayListLineAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lines' was null at ${reader.path}")
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For {"self":{…}} the result keeps the parsed self, null timetable, vehicles and shapes,
        // and an empty lines list from LineLinks().
        return LineLinks(
            self ?: LineLinks().self,
            when (completedTimetableLink) {
                true -> timetableLink
                false -> LineLinks().timetable
            },
            when (completedVehiclesLink) {
                true -> vehiclesLink
                false -> LineLinks().vehicles
            },
            when (completedShapesLink) {
                true -> shapesLink
                false -> LineLinks().shapes
            },
            lines ?: LineLinks().lines
        )
    }

    fun writeLineLinks(writer: JsonWriter, value: LineLinks?) {
        if (value == null) {
            // Only a non-null LineLinks can be written, and the message names the wrapper that
            // allows null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("self")
        linkAdapter.toJson(writer, value.self)

        writer.name("timetable")
        timetableLinkAdapter.toJson(writer, value.timetable)

        writer.name("vehicles")
        vehicleLinkAdapter.toJson(writer, value.vehicles)

        writer.name("shapes")
        vehicleLinkAdapter.toJson(writer, value.shapes)

        writer.name("transmodel:line")
        arrayListLineAdapter.toJson(writer, value.lines)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LineLinks)"
    }

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, setOf(), "self")
    private val timetableLinkAdapter: JsonAdapter<TimetableLink?> = moshi.adapter(TimetableLink::class.java, setOf(), "timetable")
    private val vehicleLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, setOf(), "vehicles")
    /**
     * Types.newParameterizedType builds the ArrayList<Line> type, so Moshi resolves a list adapter
     * whose elements use the Line adapter.
     */
    private val arrayListLineAdapter: JsonAdapter<ArrayList<Line>?> = moshi.adapter(
        Types.newParameterizedType(
            ArrayList::class.java, Line::class.java
        ), setOf(), "lines")
}
