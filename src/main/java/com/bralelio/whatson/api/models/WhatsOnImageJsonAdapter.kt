/*
 * Converts between a JSON object with "url" and "alt" keys and a WhatsOnImage. fromJson and toJson
 * only delegate to readImage and writeImage, which share one string adapter and one prepared set
 * of key names. Reading walks the object once, keeps the last value seen for each known key and
 * skips any other key. The image is built only after the closing brace, and writing always emits
 * both keys.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Custom JSON adapter for [WhatsOnImage].
 */
internal class WhatsOnImageJsonAdapter(
        moshi: Moshi) : JsonAdapter<WhatsOnImage>() {

    /**
     * Key order matters here: selectName returns 0 for "url" and 1 for "alt", and the when
     * branches in readImage rely on those indexes.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("url",
                    "alt")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java,
                    emptySet(), "url")

    override fun fromJson(reader: JsonReader): WhatsOnImage =
            readImage(reader)

    override fun toJson(writer: JsonWriter, value: WhatsOnImage?) =
            writeImage(writer, value)

    fun readImage(reader: JsonReader): WhatsOnImage {
        var url: String? = null
        var alt: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // An explicit JSON null on either key throws instead of being stored, and a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    url = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                1 ->
                    alt = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'contentDescription' was null at ${reader.path}")
                -1 -> {
                    // Both the name and its value must be skipped so the next hasNext check lands
                    // on the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing "url" only throws here, after the whole object has been consumed.
        val result = WhatsOnImage(
                url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}")
        )

        // An absent "alt" keeps the constructor's default.
        return if (alt == null) result else WhatsOnImage(result.url, alt)
    }

    fun writeImage(writer: JsonWriter, image: WhatsOnImage?) {
        // Null can't be written directly, so callers that need null output wrap this adapter with
        // nullSafe().
        if (image == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("url")
        stringAdapter.toJson(writer, image.url)

        writer.name("alt")
        stringAdapter.toJson(writer, image.contentDescription)

        writer.endObject()
    }

    override fun toString() =
            "GeneratedJsonAdapter(WhatsOnImage)"
}
