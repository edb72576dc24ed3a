/*
 * Reads and writes the JSON form of DisruptionAlertLinks, an object whose only known key is
 * "info", and hands the value to the nullable Link adapter obtained from Moshi. Unlike the
 * required fields in the other adapters here, a JSON null for info is accepted rather than
 * rejected.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

/**
 * Automatically generated JsonAdapter from Moshi. Do not modify!
 */
public class DisruptionAlertLinksJsonAdapter(moshi: Moshi) : JsonAdapter<DisruptionAlertLinks>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("info")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter<Link?>(Link::class.java,
                emptySet(),
                "info")

    override fun fromJson(reader: JsonReader): DisruptionAlertLinks? {
        var info: Link? = null
        // Tracks whether "info" appeared, so an explicit null is kept while an absent key falls
        // back to the default. With the current null default, both cases yield null.
        var info_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    info = nullableLinkAdapter.fromJson(reader)
                    info_set = true
                }
            }
        }
        reader.endObject()
        // Constructed only to read the declared default of info.
        val result = DisruptionAlertLinks()
        return DisruptionAlertLinks(info = if (info_set) info else result.info)
    }

    override fun toJson(writer: JsonWriter, value: DisruptionAlertLinks?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableLinkAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(DisruptionAlertLinks)"
}
