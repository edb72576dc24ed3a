/*
 * Converts LinesResponse to and from JSON by handing the "_links" object to the LinesResponseLinks
 * adapter and the "_embedded" object to the LinesResponseEmbeds adapter, both obtained from Moshi.
 * Each part may be left out on input but may not be null, and unknown top-level keys are skipped.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinesResponse>() {

    private val options = JsonReader.Options.of("_links", "_embedded")
    private val linesResponseLinksAdapter = moshi.adapter<LinesResponseLinks>(LinesResponseLinks::class.java, emptySet(), "links")
    private val linesResponseEmbedsAdapter = moshi.adapter<LinesResponseEmbeds>(LinesResponseEmbeds::class.java, emptySet(), "embeds")

    override fun fromJson(reader: JsonReader) = with(reader) {
        var links: LinesResponseLinks? = null
        var embeds: LinesResponseEmbeds? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // "_links": null throws here, whereas a missing "_links" key is allowed.
                0 -> links = linesResponseLinksAdapter.fromJson(this)
                        ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                1 -> embeds = linesResponseEmbedsAdapter.fromJson(this)
                        ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // A default instance supplies the empty parts for missing keys, so {} reads as a response
        // with default links and no lines.
        val response = LinesResponse()
        LinesResponse(links ?: response.links, embeds ?: response.embeds)
    }

    override fun toJson(writer: JsonWriter, response: LinesResponse?): Unit = with(writer) {
        // Null is rejected rather than written; wrapping the adapter with nullSafe() makes it
        // write null instead.
        if (response == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("_links")
        linesResponseLinksAdapter.toJson(this, response.links)

        name("_embedded")
        linesResponseEmbedsAdapter.toJson(this, response.embeds)

        endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LinesResponse)"
}
