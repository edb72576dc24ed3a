/*
 * Converts AppUpdateLocation objects to and from JSON objects that hold two string fields, rel and
 * href, using Moshi. fromJson accepts the names in any order and skips unknown names. It rejects a
 * JSON null or a missing value for either field, and toJson always writes both fields.
 */
package com.fensanix.features.update.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AppUpdateLocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppUpdateLocation>() {
  /**
   * The index order here decides the branch taken below: "rel" selects 0, "href" selects 1, and
   * any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rel", "href")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rel")

  override fun toString(): String = "GeneratedJsonAdapter(AppUpdateLocation)"

  override fun fromJson(reader: JsonReader): AppUpdateLocation {
    reader.beginObject()
    var rel: String? = null
    var href: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> rel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rel", "rel",
            reader)
        1 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
      }
    }
    reader.endObject()
    // A field that is still unset after the object ends was absent from the JSON, so it throws
    // instead of taking a default.
    return AppUpdateLocation(
      rel = rel ?: throw Util.missingProperty("rel", "rel", reader),
      href = href ?: throw Util.missingProperty("href", "href", reader)
    )
  }

  /**
   * A null value throws, so callers that need to write null must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AppUpdateLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rel")
    stringAdapter.toJson(writer, value_.rel)
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }
}
