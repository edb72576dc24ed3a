/*
 * Moshi adapter that turns a JSON object with optional future and past keys into
 * LinesResponseLinks and back. fromJson walks the object key by key, reads each known key through
 * one shared nullable adapter, skips the others, and fills keys the JSON left out from a default
 * instance.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinesResponseLinksJsonAdapter(moshi: Moshi) : JsonAdapter<LinesResponseLinks>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 and 1 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("future", "past")

    private val nullableLinesDateLinkAdapter: JsonAdapter<LinesDateLink?> =
            moshi.adapter(LinesDateLink::class.java, emptySet(), "future")

    override fun fromJson(reader: JsonReader): LinesResponseLinks? {
        var futureLink: LinesDateLink? = null
        var pastLink: LinesDateLink? = null
        // The set flags keep an explicit JSON null apart from a missing key: a null value stays
        // null, while a missing key takes the constructor default.
        var futureLink_set = false
        var pastLink_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    futureLink = nullableLinesDateLinkAdapter.fromJson(reader)
                    futureLink_set = true
                }
                1 -> {
                    pastLink = nullableLinesDateLinkAdapter.fromJson(reader)
                    pastLink_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only to read the constructor defaults for keys that were absent.
        val result = LinesResponseLinks()
        if (!futureLink_set) futureLink = result.future
        if (!pastLink_set) pastLink = result.past
        return LinesResponseLinks(
                futureLink,
                pastLink)
    }

    override fun toJson(writer: JsonWriter, value: LinesResponseLinks?) {
        if (value == null) {
            // Null is refused here, so a nullable top-level value needs this adapter wrapped with
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("future")
        nullableLinesDateLinkAdapter.toJson(writer, value.future)
        writer.name("past")
        nullableLinesDateLinkAdapter.toJson(writer, value.past)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter").append("(").append("LinesResponseLinks").append(")")
    }
}
