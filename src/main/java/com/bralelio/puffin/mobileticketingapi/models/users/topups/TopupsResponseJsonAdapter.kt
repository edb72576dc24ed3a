/*
 * Reads and writes a whole TopupsResponse, passing its "_embedded" and "_links" objects through
 * the TopupsResponseEmbeds and TopupsResponseLinks adapters that Moshi supplies at construction.
 * Either key may be missing from the input, and then that part takes its empty default. Unknown
 * keys are skipped.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TopupsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TopupsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links")

  private val topupsResponseEmbedsAdapter: JsonAdapter<TopupsResponseEmbeds?> = moshi.adapter(TopupsResponseEmbeds::class.java, emptySet<Annotation>(), "embeds")

  private val topupsResponseLinksAdapter: JsonAdapter<TopupsResponseLinks?> = moshi.adapter(TopupsResponseLinks::class.java, emptySet<Annotation>(), "links")

  override fun fromJson(reader: JsonReader) = reader.readTopupsResponse()

  override fun toJson(writer: JsonWriter, value: TopupsResponse?) = writer.writeTopupsResponse(value)

  fun JsonReader.readTopupsResponse(): TopupsResponse {
    var _embeds: TopupsResponseEmbeds? = null
    var _links: TopupsResponseLinks? = null
    beginObject()
    while (hasNext()) {
      // Index 0 is "_embedded" and 1 is "_links", matching the order given to Options.of;
      // reordering that list would swap the branches.
      when (this.selectName(options)) {
        0 -> _embeds = topupsResponseEmbedsAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'embeds' was null at ${path}")
        1 -> _links = topupsResponseLinksAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'links' was null at ${path}")
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Each absent part comes from a default-built TopupsResponse. For example, {"_links":{}} gives
    // empty embeds and links with no categories.
    val defaultValue = TopupsResponse()
    val result = TopupsResponse(
            _embeds ?: defaultValue.embeds,
            _links ?: defaultValue.links
    )
    return result
  }

  fun JsonWriter.writeTopupsResponse(value: TopupsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, _embedded first and then _links.
    beginObject()
    name("_embedded")
    topupsResponseEmbedsAdapter.toJson(this, value.embeds)
    name("_links")
    topupsResponseLinksAdapter.toJson(this, value.links)
    endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"TopupsResponse"})"
}
