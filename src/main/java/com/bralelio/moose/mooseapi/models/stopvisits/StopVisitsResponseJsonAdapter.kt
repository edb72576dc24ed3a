/*
 * Reads and writes the top-level stop-visits response, finding the "_embedded" object and passing
 * it to the embeds adapter, which in turn reads the visit list; unknown keys at this level are
 * skipped.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StopVisitsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopVisitsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  /**
   * Resolved from Moshi once, when the adapter is constructed, so the embeds adapter is looked up
   * per adapter instance rather than on every read.
   */
  private val stopVisitsResponseEmbedsAdapter: JsonAdapter<StopVisitsResponseEmbeds> =
      moshi.adapter(StopVisitsResponseEmbeds::class.java, emptySet(), "embeds")

  override fun fromJson(reader: JsonReader): StopVisitsResponse? = readStopVisitsResponse(reader)

  override fun toJson(writer: JsonWriter, value: StopVisitsResponse?) =
      writeStopVisitsResponse(writer, value)

  fun readStopVisitsResponse(reader: JsonReader): StopVisitsResponse {
    var embeds: StopVisitsResponseEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          embeds = stopVisitsResponseEmbedsAdapter.fromJson(reader)
          // An "_embedded" key holding JSON null throws JsonDataException with the reader path
          // instead of producing an empty response.
          if (embeds == null) {
            throw JsonDataException("Non-null value 'embeds' was null at ${reader.getPath()}")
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
    // If "_embedded" is missing, the response gets the default embeds, so {} parses to a response
    // with an empty visit list.
    val result = StopVisitsResponse()
    return StopVisitsResponse(
      embeds = if (embeds != null) embeds else result.embeds
    )
  }

  fun writeStopVisitsResponse(writer: JsonWriter, value: StopVisitsResponse?) {
    if (value == null) {
      // Null values are not written as JSON null here; wrap the adapter with nullSafe for that.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    stopVisitsResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StopVisitsResponse)"
}
