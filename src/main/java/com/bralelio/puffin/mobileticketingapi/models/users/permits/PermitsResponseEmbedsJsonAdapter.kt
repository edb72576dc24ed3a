/*
 * Converts between JSON and PermitsResponseEmbeds, whose only field is a list of Permit stored
 * under the JSON key "permit". The list adapter is obtained from Moshi once, at construction, and
 * reused for every read and write. fromJson walks the object's names, reads the list when the
 * known key appears and skips every other name. If the key never appears, it takes the list from a
 * default-constructed instance.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PermitsResponseEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermitsResponseEmbeds>() {
  /**
   * selectName returns 0 for "permit" and -1 for any other name, which drives the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permit")

  private val arrayListOfPermitAdapter: JsonAdapter<ArrayList<Permit>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Permit::class.java),
      emptySet(), "permits")

  override fun fromJson(reader: JsonReader): PermitsResponseEmbeds {
    var permits: ArrayList<Permit>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the list is rejected here, while a missing key falls through
        // to the default.
        0 -> permits = arrayListOfPermitAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'permits' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val defaults = PermitsResponseEmbeds()
    // Calling PermitsResponseEmbeds() means that class needs a usable no-argument constructor for
    // this fallback.
    return PermitsResponseEmbeds(permits ?: defaults.permits)
  }

  override fun toJson(writer: JsonWriter, value: PermitsResponseEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permit")
    arrayListOfPermitAdapter.toJson(writer, value.permits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PermitsResponseEmbeds)"
}
