/*
 * Converts a Journey to and from a JSON object with the keys '_links' and '_embedded', handing
 * each value to the Moshi adapter for JourneyLinks or JourneyEmbeds. fromJson fills local slots
 * while it walks the object. It then builds the Journey, taking a no-argument Journey's value for
 * any key that never appeared. toJson writes both keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JourneyJsonAdapter(moshi: Moshi) : JsonAdapter<Journey>() {
    /**
     * selectName returns each name's index in this list, so the branches in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")
    private val journeyLinksAdapter: JsonAdapter<JourneyLinks> = moshi.adapter(JourneyLinks::class.java, emptySet(), "links")
    private val journeyEmbedsAdapter: JsonAdapter<JourneyEmbeds> = moshi.adapter(JourneyEmbeds::class.java, emptySet(), "embeds")

    override fun fromJson(reader: JsonReader): Journey? {
        var links: com.bralelio.moose.mooseapi.models.journeys.JourneyLinks? = null
        var embeds: com.bralelio.moose.mooseapi.models.journeys.JourneyEmbeds? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for '_links' or '_embedded' fails with the reader's path; only a
                // missing key falls back to the default.
                0 -> links = this.journeyLinksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'links' was null at " + reader.path)
                1 -> embeds = this.journeyEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at " + reader.path)
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Journey()
        return Journey(links ?: result.links, embeds ?: result.embeds)
    }

    override fun toJson(writer: JsonWriter, value: Journey?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("_links")
            this.journeyLinksAdapter.toJson(writer, value.links)
            writer.name("_embedded")
            this.journeyEmbedsAdapter.toJson(writer, value.embeds)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Journey)"
    }
}
