/*
 * Parses the outer ticket-list response. It goes into the "_embedded" object through the embeds
 * adapter and ignores every other top-level key. Writing produces an object with only "_embedded",
 * so unrecognised keys that were read are not written back.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserTicketsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val userTicketsResponseEmbedsAdapter: JsonAdapter<UserTicketsResponseEmbeds> =
      moshi.adapter(UserTicketsResponseEmbeds::class.java, emptySet(), "embeds")

  override fun toString(): String = "GeneratedJsonAdapter(UserTicketsResponse)"

  override fun fromJson(reader: JsonReader): UserTicketsResponse {
    var embeds: UserTicketsResponseEmbeds? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "_embedded": null throws. A missing "_embedded" key leaves embeds null, to
        // be filled from the defaults below.
        0 -> embeds = userTicketsResponseEmbedsAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'embeds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of any unrecognised top-level key is skipped in full, however deeply it is
          // nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no "_embedded" key, the response gets a default embeds object holding an empty ticket
    // list, so getTickets returns an empty list instead of failing.
    val result = UserTicketsResponse()
    return UserTicketsResponse(embeds ?: result.embeds)
  }

  override fun toJson(writer: JsonWriter, value: UserTicketsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Only "_embedded" is written. Any other top-level keys are not written back.
    writer.name("_embedded")
    userTicketsResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }
}
