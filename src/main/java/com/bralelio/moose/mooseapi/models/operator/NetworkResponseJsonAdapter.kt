/*
 * Moshi adapter for NetworkResponse, whose JSON holds a single _links object. fromJson skips every
 * other key, rejects an explicit null for _links, and falls back to a default NetworkLinks when
 * the key is missing; toJson always writes _links through the NetworkLinks adapter.
 */
package com.bralelio.moose.mooseapi.models.operator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_links")

    /**
     * Fetched from Moshi, so the nested object is parsed by whatever adapter Moshi resolves for
     * NetworkLinks.
     */
    private val networkLinksAdapter: JsonAdapter<NetworkLinks> =
            moshi.adapter(NetworkLinks::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): NetworkResponse? {
        var links: NetworkLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    links = networkLinksAdapter.fromJson(reader)
                    if (links == null) {
                        throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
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
        val result = NetworkResponse()
        // For example {"other": 1} yields a NetworkResponse holding NetworkLinks() built from
        // constructor defaults.
        return NetworkResponse(
                links = links ?: result.links)
    }

    override fun toJson(writer: JsonWriter, value: NetworkResponse?) {
        // Null is refused here; use nullSafe() where the top-level value may be null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        networkLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append("(").append("NetworkResponse").append(")")
    }
}
