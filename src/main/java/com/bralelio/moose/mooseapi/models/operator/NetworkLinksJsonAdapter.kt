/*
 * Moshi adapter that reads and writes NetworkLinks as a JSON object with seven named link keys.
 * fromJson scans the keys once, sends self to the non-null link adapter and the rest to the
 * nullable one, skips unknown keys, and then builds the result, filling every key the JSON lacked
 * from a default NetworkLinks. toJson writes all seven keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.operator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class NetworkLinksJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkLinks>() {
    /**
     * The index of each name here is what selectName returns, so the when branches 0 to 6 depend
     * on this order; reordering it would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "naptan:stops",
        "transmodel:lines", "timetable", "transmodel:directions", "transmodel:operator",
        "disruptions")

    /**
     * self gets a non-null adapter because the constructor types it as non-null; the other six
     * links share the nullable one.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
        "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
        emptySet(), "stops")

    override fun fromJson(reader: JsonReader): NetworkLinks? {
        var selfLink: Link? = null
        var stopsLink: Link? = null
        var linesLink: Link? = null
        var timetableLink: Link? = null
        var directionsLink: Link? = null
        var operatorLink: Link? = null
        var disruptionsLink: Link? = null
        // self needs no set flag: a null self is rejected while reading, so a null selfLink after
        // the loop can only mean the key was absent.
        var stopsLink_set = false
        var linesLink_set = false
        var timetableLink_set = false
        var directionsLink_set = false
        var operatorLink_set = false
        var disruptionsLink_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    selfLink = linkAdapter.fromJson(reader)
                    // An explicit "self": null fails with the reader's current path in the message
                    // instead of falling back to the default.
                    if (selfLink == null) {
                        throw JsonDataException("Non-null value 'self' was null at ${reader.path}")
                    }
                }
                1 -> {
                    stopsLink = nullableLinkAdapter.fromJson(reader)
                    stopsLink_set = true
                }
                2 -> {
                    linesLink = nullableLinkAdapter.fromJson(reader)
                    linesLink_set = true
                }
                3 -> {
                    timetableLink = nullableLinkAdapter.fromJson(reader)
                    timetableLink_set = true
                }
                4 -> {
                    directionsLink = nullableLinkAdapter.fromJson(reader)
                    directionsLink_set = true
                }
                5 -> {
                    operatorLink = nullableLinkAdapter.fromJson(reader)
                    operatorLink_set = true
                }
                6 -> {
                    disruptionsLink = nullableLinkAdapter.fromJson(reader)
                    disruptionsLink_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Used only to read the defaults: JSON {} yields the default self link and null for every
        // other link, while {"naptan:stops": null} sets stops to null through its flag.
        val result = NetworkLinks()
        return NetworkLinks(
                self = selfLink ?: result.self,
                stops = if (stopsLink_set) stopsLink else result.stops,
                lines = if (linesLink_set) linesLink else result.lines,
                timetables = if (timetableLink_set) timetableLink else result.timetables,
                directions = if (directionsLink_set) directionsLink else result.directions,
                operator = if (operatorLink_set) operatorLink else result.operator,
                disruptions = if (disruptionsLink_set) disruptionsLink else result.disruptions)
    }

    override fun toJson(writer: JsonWriter, value: NetworkLinks?) {
        // Null is refused here; wrap the adapter with nullSafe() for nullable top-level values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        // Null links go to the nullable adapter, and whether a key with a null value appears in
        // the output follows the writer's serializeNulls setting.
        writer.name("naptan:stops")
        nullableLinkAdapter.toJson(writer, value.stops)
        writer.name("transmodel:lines")
        nullableLinkAdapter.toJson(writer, value.lines)
        writer.name("timetable")
        nullableLinkAdapter.toJson(writer, value.timetables)
        writer.name("transmodel:directions")
        nullableLinkAdapter.toJson(writer, value.directions)
        writer.name("transmodel:operator")
        nullableLinkAdapter.toJson(writer, value.operator)
        writer.name("disruptions")
        nullableLinkAdapter.toJson(writer, value.disruptions)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append("(").append("NetworkLinks").append(")")
    }
}
