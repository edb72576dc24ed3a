/*
 * Reads and writes a disruptions response as JSON, handling "_embedded" through the embeds adapter
 * and "_links" through the links adapter, and skipping other keys. Links are not a constructor
 * argument, so fromJson builds the response from embeds alone and assigns links afterwards only if
 * the key appeared.
 */
package com.fensanix.api.features.network.disruptions

import com.fensanix.api.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DisruptionsApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisruptionsApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links")

  private val nullableDisruptionsApiResponseEmbedsAdapter:
      JsonAdapter<DisruptionsApiResponseEmbeds?> =
      moshi.adapter(DisruptionsApiResponseEmbeds::class.java, emptySet(), "embeds")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DisruptionsApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): DisruptionsApiResponse {
    var embeds: DisruptionsApiResponseEmbeds? = null
    var _mask0 = 0
    var links: Links? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null "_embedded" leaves embeds null without an error; if a key repeats, the
        // last value wins.
        0 -> embeds = nullableDisruptionsApiResponseEmbedsAdapter.fromJson(reader)
        1 -> {
          links = nullableLinksAdapter.fromJson(reader)
          // Set even when the value is null, so an explicit "_links": null still overwrites links
          // with null.
          _mask0 = _mask0 or 0x1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DisruptionsApiResponse(
      embeds = embeds
    )
    if (_mask0 != 0) result.links = links
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DisruptionsApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written every time; whether null values show up in the output depends on the
    // writer's null handling.
    writer.name("_embedded")
    nullableDisruptionsApiResponseEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
