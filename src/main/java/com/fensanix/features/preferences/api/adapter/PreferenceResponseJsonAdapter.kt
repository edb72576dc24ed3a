/*
 * Decodes a preference response object with Moshi. The _embedded value goes through the embeds
 * adapter and _links is skipped. Every other top-level key whose value is a boolean becomes an
 * entry in the preferences map.
 */
package com.fensanix.features.preferences.api.adapter

import com.fensanix.api.features.user.terms.PreferenceApiEmbeds
import com.fensanix.api.features.user.terms.PreferenceApiEmbedsJsonAdapter
import com.fensanix.api.features.user.terms.PreferenceApiResponse
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PreferenceResponseJsonAdapter : JsonAdapter<PreferenceApiResponse>() {
  override fun fromJson(reader: JsonReader): PreferenceApiResponse? {
    var preferences: HashMap<String, Boolean> = HashMap()
    var embeds: PreferenceApiEmbeds? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names outside the options without consuming them, so the else
      // branch can still read the name with nextName.
      when (reader.selectName(JsonReader.Options.of("_embedded", "_links"))) {
        0 -> {
          val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
          embeds = PreferenceApiEmbedsJsonAdapter(moshi).fromJson(reader.nextSource())
        }
        1 -> {
          reader.skipValue()
        }
        else -> {
          // nextName is consumed before nextBoolean throws, so skipValue drops only the
          // non-boolean value and reading continues with the next key. A repeated key keeps its
          // last boolean.
          try {
            preferences[reader.nextName()] = reader.nextBoolean()
          } catch (ex: Exception) {
            // ignore entries whose value is not a boolean
            reader.skipValue()
          }
        }
      }
    }
    reader.endObject()

    return PreferenceApiResponse(preferences, embeds)
  }

  override fun toJson(writer: JsonWriter, value: PreferenceApiResponse?) {
    writer.beginObject()
    writer.endObject()
  }
}
