/*
 * Converts between a single-key JSON object {"url": <string>} and a WhatsOnUrl. fromJson and
 * toJson delegate to readUrl and writeUrl. Reading ignores other keys, rejects a null or missing
 * "url", and keeps the last value if "url" repeats. Writing emits exactly that one key.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Custom JSON adapter for [WhatsOnUrl].
 */
internal class WhatsOnUrlJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WhatsOnUrl>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "url")

    override fun toJson(writer: JsonWriter, value: WhatsOnUrl?) =
            writeUrl(writer, value)

    override fun fromJson(reader: JsonReader): WhatsOnUrl =
            readUrl(reader)

    fun readUrl(reader: JsonReader): WhatsOnUrl {
        var url: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives 0 for "url" and -1 for anything else. The -1 branch skips both the
            // name and the value so the next hasNext check sees the following key.
            when (reader.selectName(options)) {
                0 ->
                    url = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Thrown after endObject, so a missing key is reported only once the whole object has been
        // read.
        return WhatsOnUrl(
                url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}")
        )
    }

    fun writeUrl(writer: JsonWriter, url: WhatsOnUrl?) {
        // Null values need nullSafe() wrapping before they can be written.
        if (url == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("url")
        stringAdapter.toJson(writer, url.url)

        writer.endObject()
    }

    override fun toString() =
            "GeneratedJsonAdapter(WhatsOnUrl)"
}
