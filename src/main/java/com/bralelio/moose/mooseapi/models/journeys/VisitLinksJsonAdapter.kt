/*
 * Reads and writes VisitLinks as a JSON object keyed 'self', 'naptan:stop' and
 * 'timetable:waypoint'. A JSON null for self fails. The stop and the waypoint may be null, and
 * flags record whether their keys appeared. After the object ends, absent keys take the values of
 * a default VisitLinks.
 */
package com.bralelio.moose.mooseapi.models.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop

class VisitLinksJsonAdapter(moshi: Moshi) : JsonAdapter<VisitLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "self",
        "naptan:stop",
        "timetable:waypoint"
    )
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
        "self")
    private val nullableStopAdapter: JsonAdapter<Stop?> = moshi.adapter(Stop::class.java, emptySet(),
        "stop")
    /**
     * This second Link adapter is typed nullable for the waypoint; self's non-null rule is
     * enforced in fromJson, not by the adapter.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "waypoint")

    override fun fromJson(reader: JsonReader): VisitLinks? {
        var self: Link? = null
        var stop: Stop? = null
        var stopSet = false
        var waypoint: Link? = null
        var waypointSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> self =
                    linkAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'self' was null at " + reader.path)
                1 -> {
                    stop = nullableStopAdapter.fromJson(reader)
                    stopSet = true
                }
                2 -> {
                    waypoint = nullableLinkAdapter.fromJson(reader)
                    waypointSet = true
                }
                -1 -> {
                    // selectName leaves an unknown name unread, so it is skipped along with its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {"naptan:stop": null} gives the default self link, a null stop because its key
        // was seen, and the default's null waypoint.
        val result = VisitLinks()
        return VisitLinks(
            self ?: result.self,
            if (stopSet) stop else result.stop,
            if (waypointSet) waypoint else result.waypoint
        )
    }

    /**
     * Every key is written, even when the stop or the waypoint is null.
     */
    override fun toJson(writer: JsonWriter, visitLinks: VisitLinks?) {
        if (visitLinks == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("self")
            linkAdapter.toJson(writer, visitLinks.self)
            writer.name("naptan:stop")
            nullableStopAdapter.toJson(writer, visitLinks.stop)
            writer.name("timetable:waypoint")
            nullableLinkAdapter.toJson(writer, visitLinks.waypoint)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VisitLinks)"
    }
}
