/*
 * Converts between a JSON object with "uri" and "title" keys and a WhatsOnUri. fromJson and toJson
 * delegate to readUri and writeUri, which share one string adapter for both keys. Reading collects
 * values in one pass, skips unknown keys, and requires "uri" but not "title". Writing always emits
 * both keys, so a written object reads back with the same title.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Custom JSON adapter for [WhatsOnUri].
 */
internal class WhatsOnUriJsonAdapter(
        moshi: Moshi) : JsonAdapter<WhatsOnUri>() {

    /**
     * Position in this list is the index selectName returns: 0 for "uri" and 1 for "title".
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("uri",
                    "title")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java,
                    emptySet(), "uri")

    override fun fromJson(reader: JsonReader): WhatsOnUri =
            readUri(reader)

    override fun toJson(writer: JsonWriter, value: WhatsOnUri?) =
            writeUri(writer, value)

    fun readUri(reader: JsonReader): WhatsOnUri {
        var uri: String? = null
        var title: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    uri = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'uri' was null at ${reader.path}")
                // An explicit null title throws, unlike an absent one, which falls back to the
                // default.
                1 ->
                    title = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Built with only the uri so the constructor supplies its default title; for example,
        // {"uri":"a"} yields the title "".
        val result = WhatsOnUri(
                uri = uri ?: throw JsonDataException("Required property 'uri' missing at ${reader.path}")
        )

        // An absent "title" keeps the constructor's default.
        return WhatsOnUri(
                uri = result.uri,
                title = title ?: result.title
        )
    }

    fun writeUri(writer: JsonWriter, uri: WhatsOnUri?) {
        // Null input throws, so callers that need null output wrap this adapter with nullSafe().
        if (uri == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("uri")
        stringAdapter.toJson(writer, uri.uri)

        writer.name("title")
        stringAdapter.toJson(writer, uri.title)

        writer.endObject()
    }

    override fun toString() =
            "GeneratedJsonAdapter(WhatsOnUri)"
}
