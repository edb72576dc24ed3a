/*
 * Reads a preferences object in which each top-level boolean field becomes a map entry, _embedded
 * is parsed with its own adapter and _links is ignored. Writing always produces an empty object.
 */
package com.fensanix.api.serialiser

import com.fensanix.api.features.user.terms.PreferenceApiEmbeds
import com.fensanix.api.features.user.terms.PreferenceApiEmbedsJsonAdapter
import com.fensanix.api.features.user.terms.PreferenceApiResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.HashMap

class PreferenceResponseJsonAdapter : JsonAdapter<PreferenceApiResponse>() {
    override fun fromJson(reader: JsonReader): PreferenceApiResponse {
        val preferences = HashMap<String, Boolean>()
        var embedded: PreferenceApiEmbeds? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For any other key, selectName returns -1 without consuming the name, so the else
            // branch still reads it; for example, {"news": true, "count": 3} keeps only news=true.
            when (reader.selectName(JsonReader.Options.of("_embedded", "_links"))) {
                0 -> {
                    // A Moshi instance with the full adapter set is built each time an _embedded
                    // value is read.
                    val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
                    embedded = PreferenceApiEmbedsJsonAdapter(moshi).fromJson(reader.nextSource())
                }
                1 -> reader.skipValue()
                else -> kotlin.runCatching {
                    preferences[reader.nextName()] = reader.nextBoolean()
                }.onFailure {
                    // non-boolean values are skipped
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return PreferenceApiResponse(preferences, embedded)
    }

    override fun toJson(writer: JsonWriter, value: PreferenceApiResponse?) {
        // noop
        writer.beginObject()
        writer.endObject()
    }
}
