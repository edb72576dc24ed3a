/*
 * Converts between JSON and UserTicketActivateSchedule using a nullable string adapter for
 * "description". While reading, it records whether the key appeared. That way an explicit null and
 * an absent key take separate paths, with the absent case taking the default from a no-argument
 * instance. On writing, the key is always emitted, as null if the description is null.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserTicketActivateScheduleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketActivateSchedule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description")

  /**
   * A nullable adapter, so a JSON null under "description" is accepted rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  override fun fromJson(reader: JsonReader): UserTicketActivateSchedule {
    var description: String? = null
    // Tracks whether the key was present, so an explicit null is kept
    var descriptionSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          descriptionSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val defaults = UserTicketActivateSchedule()
    // Present key: its value is used as is, even null. Absent key: the default instance's
    // description is used.
    return UserTicketActivateSchedule(if (descriptionSet) description else defaults.description)
  }

  override fun toJson(writer: JsonWriter, value: UserTicketActivateSchedule?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    // Writes "description": null when the value is null, rather than omitting the key.
    nullableStringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserTicketActivateSchedule)"
}
