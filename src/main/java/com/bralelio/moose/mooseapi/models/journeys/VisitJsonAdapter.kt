/*
 * Reads and writes a Visit as a JSON object with the keys 'aimedArrivalTime', 'aimedDepartureTime'
 * and '_links'. Both times share one nullable Date adapter, and '_links' goes to the VisitLinks
 * adapter. fromJson records which keys appeared. It then builds the Visit, taking a default
 * Visit's value for each key that was absent.
 */
package com.bralelio.moose.mooseapi.models.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class VisitJsonAdapter(moshi: Moshi) : JsonAdapter<Visit>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aimedArrivalTime",
        "aimedDepartureTime",
        "_links"
    )
    /**
     * How times are parsed and written depends on the adapter that the Moshi instance resolves for
     * Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
        emptySet(), "aimedArrivalTime")
    private val visitLinksAdapter: JsonAdapter<VisitLinks> = moshi.adapter(VisitLinks::class.java,
        emptySet(), "links")

    override fun fromJson(reader: JsonReader): Visit? {
        var aimedArrivalTime: Date? = null
        // A time given as JSON null stays null, and this flag keeps that case apart from a missing
        // time.
        var aimedArrivalTimeSet = false
        var aimedDepartureTime: Date? = null
        var aimedDepartureTimeSet = false
        var links: VisitLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    aimedArrivalTime = nullableDateAdapter.fromJson(reader)
                    aimedArrivalTimeSet = true
                }
                1 -> {
                    aimedDepartureTime = nullableDateAdapter.fromJson(reader)
                    aimedDepartureTimeSet = true
                }
                // Unlike the times, '_links' may be absent but not null: a JSON null here fails
                // with the reader's path.
                2 -> links = visitLinksAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'links' was null at " + reader.path
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"aimedDepartureTime": null} yields the default's arrival time (null), a null
        // departure time and a default VisitLinks.
        return Visit()
            .let {
                Visit(
                    if (aimedArrivalTimeSet) aimedArrivalTime else it.aimedArrivalTime,
                    if (aimedDepartureTimeSet) aimedDepartureTime else it.aimedDepartureTime,
                    links ?: it.links
                )
            }
    }

    override fun toJson(writer: JsonWriter, visit: Visit?) {
        if (visit == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("aimedArrivalTime")
            nullableDateAdapter.toJson(writer, visit.aimedArrivalTime)
            writer.name("aimedDepartureTime")
            nullableDateAdapter.toJson(writer, visit.aimedDepartureTime)
            writer.name("_links")
            visitLinksAdapter.toJson(writer, visit.links)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Visit)"
    }
}
