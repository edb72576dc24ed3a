/*
 * Converts between JSON and PermitsResponse, whose single field is read from and written to the
 * "_embedded" key. The nested value is handled by the PermitsResponseEmbeds adapter that Moshi
 * resolves at construction. Unknown names are skipped. A missing "_embedded" key falls back to the
 * embeds of a default PermitsResponse.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PermitsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermitsResponse>() {
  /**
   * Index 0 is "_embedded". Any other name yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val permitsResponseEmbedsAdapter: JsonAdapter<PermitsResponseEmbeds> =
      moshi.adapter(PermitsResponseEmbeds::class.java, emptySet(), "embeds")

  override fun fromJson(reader: JsonReader): PermitsResponse {
    var embeds: PermitsResponseEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null under "_embedded" throws instead of using the default. Only an absent key
        // uses the default.
        0 -> embeds = permitsResponseEmbedsAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val defaults = PermitsResponse()
    return PermitsResponse(embeds ?: defaults.embeds)
  }

  override fun toJson(writer: JsonWriter, value: PermitsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    permitsResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PermitsResponse)"
}
