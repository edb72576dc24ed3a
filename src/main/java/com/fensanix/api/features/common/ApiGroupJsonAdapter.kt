/*
 * Converts ApiGroup to and from a JSON object with Moshi, reading each known key through one
 * shared nullable string adapter and skipping any other key. Missing keys and JSON nulls both
 * leave the field null, so absent data never makes a read fail.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiGroup>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns follow this order, and the when branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "property", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(ApiGroup)"

  override fun fromJson(reader: JsonReader): ApiGroup {
    var title: String? = null
    var property: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> property = nullableStringAdapter.fromJson(reader)
        2 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiGroup(
        title = title,
        property = property,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiGroup?) {
    if (value == null) {
      // Only a null ApiGroup itself is rejected here; null fields are handed to the string adapter
      // as they are.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("property")
    nullableStringAdapter.toJson(writer, value.property)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
