/*
 * Converts Colours to and from a JSON object with Moshi, using one shared nullable string adapter
 * for both keys and skipping any other key. A missing or null key leaves the matching property
 * null.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ColoursJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Colours>() {
  private val options: JsonReader.Options = JsonReader.Options.of("background", "foreground")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "background")

  override fun toString(): String = "GeneratedJsonAdapter(Colours)"

  override fun fromJson(reader: JsonReader): Colours {
    var background: String? = null
    var foreground: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for background and 1 for foreground, following the order given in
      // options; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> background = nullableStringAdapter.fromJson(reader)
        1 -> foreground = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Always builds the base Colours class, so a subclass instance that is written out and read
    // back becomes a plain Colours.
    return Colours(
        background = background,
        foreground = foreground
    )
  }

  override fun toJson(writer: JsonWriter, value: Colours?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background")
    nullableStringAdapter.toJson(writer, value.background)
    writer.name("foreground")
    nullableStringAdapter.toJson(writer, value.foreground)
    writer.endObject()
  }
}
