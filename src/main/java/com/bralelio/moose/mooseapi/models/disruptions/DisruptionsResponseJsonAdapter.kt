/*
 * Reads and writes the outer disruptions payload, whose only recognised key is "_embedded". The
 * nested object goes to the DisruptionsResponseEmbeds adapter, so parsing continues one level down
 * into the alert list. Other top-level keys are skipped without being inspected.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DisruptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DisruptionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val disruptionsResponseEmbedsAdapter: JsonAdapter<DisruptionsResponseEmbeds> =
      moshi.adapter(DisruptionsResponseEmbeds::class.java, setOf(), "embeds")

  override fun toString(): String = "GeneratedJsonAdapter(DisruptionsResponse)"

  override fun fromJson(reader: JsonReader): DisruptionsResponse? {
    var embeds: DisruptionsResponseEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null "_embedded" fails here, while a missing one falls through to the
          // default instance's embeds below.
          embeds = disruptionsResponseEmbedsAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties take the values of a default instance.
    val result = DisruptionsResponse()
    return DisruptionsResponse(
        embeds = embeds ?: result.embeds
    )
  }

  override fun toJson(writer: JsonWriter, value: DisruptionsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    // The key is written even when embeds came from the default, so a response read without
    // "_embedded" gains that key when written back out.
    disruptionsResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }
}
