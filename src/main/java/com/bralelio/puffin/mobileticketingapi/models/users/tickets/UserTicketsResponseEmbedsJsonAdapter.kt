/*
 * Reads and writes UserTicketsResponseEmbeds as a JSON object whose only recognised key, "ticket",
 * holds an array of UserTicket. The list is handled by an ArrayList<UserTicket> adapter taken from
 * the shared Moshi instance. Every other key is skipped.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserTicketsResponseEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketsResponseEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket")

  private val arrayListOfUserTicketAdapter: JsonAdapter<ArrayList<UserTicket>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, UserTicket::class.java),
      emptySet(), "userTickets")

  override fun toString(): String = "GeneratedJsonAdapter(UserTicketsResponseEmbeds)"

  override fun fromJson(reader: JsonReader): UserTicketsResponseEmbeds {
    var userTickets: ArrayList<UserTicket>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "ticket": null throws with the current path. A missing "ticket" key is not an error and
        // falls through to the default below.
        0 -> userTickets = arrayListOfUserTicketAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'userTickets' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unrecognised key is consumed so the next loop pass starts on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The default instance supplies an empty ArrayList when "ticket" was absent, so {} parses to
    // zero tickets.
    val result = UserTicketsResponseEmbeds()
    return UserTicketsResponseEmbeds(userTickets ?: result.userTickets)
  }

  override fun toJson(writer: JsonWriter, value: UserTicketsResponseEmbeds?) {
    if (value == null) {
      // Writing null is refused rather than emitted as JSON null. Wrap the adapter with nullSafe()
      // for nullable values.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket")
    arrayListOfUserTicketAdapter.toJson(writer, value.userTickets)
    writer.endObject()
  }
}
