/*
 * Reads and writes StopsResponse as a JSON object whose one known key, "_embedded", is handed to
 * the StopsResponseEmbeds adapter that Moshi provides. Unknown keys are skipped. An absent key
 * leaves the default embeds of a no-argument StopsResponse, while an explicit null throws.
 */
package com.bralelio.moose.mooseapi.models.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StopsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopsResponse>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("_embedded")

    private val stopsResponseEmbedsAdapter: JsonAdapter<StopsResponseEmbeds> =
            moshi.adapter(StopsResponseEmbeds::class.java, emptySet(), "embeds")

    override fun toString(): String = "GeneratedJsonAdapter(StopsResponse)"

    override fun fromJson(reader: JsonReader): StopsResponse? {
        var embeds: StopsResponseEmbeds? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "_embedded" from options, and -1 means any other name.
            when (reader.selectName(options)) {
                0 -> {
                    embeds = stopsResponseEmbedsAdapter.fromJson(reader)
                    if (embeds == null) {
                        throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A StopsResponse is built here only to read its default embeds when "_embedded" never
        // appeared.
        return StopsResponse(embeds ?: StopsResponse().embeds)
    }

    override fun toJson(writer: JsonWriter, value: StopsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_embedded")
        // The "_embedded" key is always written, whatever value.embeds holds.
        stopsResponseEmbedsAdapter.toJson(writer, value.embeds)
        writer.endObject()
    }
}
