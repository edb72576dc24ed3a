/*
 * Reads and writes Colours as a JSON object with four nullable string keys. fromJson matches each
 * name against options by index and records which keys appeared. An explicit JSON null is kept, a
 * missing key falls back to the constructor default, and unknown keys are skipped. toJson always
 * writes all four keys, nulls included.
 */
package com.bralelio.android.baseapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ColoursJsonAdapter(moshi: Moshi) : JsonAdapter<Colours>() {
  /**
   * The order of these names fixes the selectName indexes 0 to 3 used in fromJson, so reordering
   * them means reordering the cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("background",
      "foreground", "background_secondary", "foreground_secondary")

  /**
   * A single nullable-string adapter is shared by all four fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "background")

  override fun fromJson(reader: JsonReader): Colours {
    var background: String? = null
    // Each IsSet flag tells apart a key that was present with a null value from a key that was
    // absent.
    var backgroundIsSet = false
    var foreground: String? = null
    var foregroundIsSet = false
    var secondaryBackground: String? = null
    var secondaryBackgroundIsSet = false
    var secondaryForeground: String? = null
    var secondaryForegroundIsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          background = nullableStringAdapter.fromJson(reader)
          backgroundIsSet = true
        }
        1 -> {
          foreground = nullableStringAdapter.fromJson(reader)
          foregroundIsSet = true
        }
        2 -> {
          secondaryBackground = nullableStringAdapter.fromJson(reader)
          secondaryBackgroundIsSet = true
        }
        3 -> {
          secondaryForeground = nullableStringAdapter.fromJson(reader)
          secondaryForegroundIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A default-constructed Colours supplies the value for each absent key. Every default is null,
    // so {} and an object whose four values are all null give the same result.
    val result = Colours()
    return Colours(
        background = if (backgroundIsSet) background else result.background,
        foreground = if (foregroundIsSet) foreground else result.foreground,
        secondaryBackground = if (secondaryBackgroundIsSet) secondaryBackground else result.secondaryBackground,
        secondaryForeground = if (secondaryForegroundIsSet) secondaryForeground else
          result.secondaryForeground)
  }

  override fun toJson(writer: JsonWriter, value: Colours?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("background")
    nullableStringAdapter.toJson(writer, value.background)
    writer.name("foreground")
    nullableStringAdapter.toJson(writer, value.foreground)
    writer.name("background_secondary")
    nullableStringAdapter.toJson(writer, value.secondaryBackground)
    writer.name("foreground_secondary")
    nullableStringAdapter.toJson(writer, value.secondaryForeground)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Colours)"
  }
}
