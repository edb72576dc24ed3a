/*
 * Converts between JSON objects and VerificationsResponse, reading and writing its embeds under
 * the "_embedded" key. The nested object is handled by the VerificationsResponseEmbeds adapter
 * taken from Moshi, so a full response is parsed in two levels. This adapter opens the outer
 * object and hands the "_embedded" value to the inner one. Unknown keys are skipped, and a missing
 * "_embedded" leaves the default embeds.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.current

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerificationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val verificationsResponseEmbedsAdapter: JsonAdapter<VerificationsResponseEmbeds> =
      moshi.adapter(VerificationsResponseEmbeds::class.java, emptySet(), "embeds")

  override fun fromJson(reader: JsonReader): VerificationsResponse? = reader.readJson()

  override fun toJson(writer: JsonWriter, value: VerificationsResponse?) {
    writer.writeJson(value)
  }

  override fun toString(): String = "GeneratedJsonAdapter(VerificationsResponse)"

  fun JsonReader.readJson(): VerificationsResponse {
    var _verificationsResponseEmbedsAdapter: VerificationsResponseEmbeds? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          _verificationsResponseEmbedsAdapter = verificationsResponseEmbedsAdapter.fromJson(this) ?: throw
              JsonDataException("Non-null value 'embeds' was null at ${path}")
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    val result_verificationsResponseEmbedsAdapter = _verificationsResponseEmbedsAdapter
    return VerificationsResponse().let { 
      VerificationsResponse(
        embeds = result_verificationsResponseEmbedsAdapter ?: it.embeds   
      )   
    }
  }

  fun JsonWriter.writeJson(value: VerificationsResponse?) {
    // Null is refused here, so callers that need to write null must use nullSafe() on this
    // adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("_embedded")
    verificationsResponseEmbedsAdapter.toJson(this, value.embeds)
    endObject()
  }
}
