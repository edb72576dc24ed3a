/*
 * Converts AccessibilityField to and from JSON objects by hand through Moshi's streaming reader
 * and writer. fromJson collects each known name into a local and skips unknown ones, then builds
 * the object once the closing brace is consumed. toJson writes all three properties back under the
 * same names. One string adapter serves every property.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class AccessibilityFieldJsonAdapter(moshi: Moshi) : JsonAdapter<AccessibilityField>() {
  /**
   * The order here fixes the selectName results: 0 is key, 1 is label, 2 is icon, and -1 is any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = "GeneratedJsonAdapter(AccessibilityField)"

  override fun fromJson(reader: JsonReader): AccessibilityField {
    var key: String? = null
    var label: String? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'key' was null at ${reader.path}")
        1 -> label = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'label' was null at ${reader.path}")
        // An explicit null for icon is rejected, even though a missing icon falls back to an empty
        // string below.
        2 -> icon = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'icon' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Only key and label are required; for example {"key":"a","label":"B"} yields an icon of "".
    reader.endObject()
    return AccessibilityField(
        key = key ?: throw JsonDataException(
            "Required property 'key' missing at ${reader.path}"),
        label = label ?: throw JsonDataException(
            "Required property 'label' missing at ${reader.path}"),
        icon = icon ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value: AccessibilityField?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.endObject()
  }
}
