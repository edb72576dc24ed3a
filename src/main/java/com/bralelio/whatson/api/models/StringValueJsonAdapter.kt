/*
 * Converts StringValue to and from JSON with Moshi. fromJson matches the three keys, rejects a
 * missing or null value, and rebuilds the object so that optional fields keep their constructor
 * defaults when absent. toJson writes all three keys.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
class StringValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StringValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "processed", "summary")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  /**
   * Built for the same String type as stringAdapter, but used where a null result is accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "processed")

  override fun toString(): String = "GeneratedJsonAdapter(StringValue)"

  override fun fromJson(reader: JsonReader): StringValue {
    var value_: String? = null
    var processed: String? = null
    // The Set flags tell an explicit JSON null apart from an absent key: an explicit null is kept
    // as null, while absence leaves the constructor default.
    var processedSet = false
    var summary: String? = null
    var summarySet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
        1 -> {
          processed = nullableStringAdapter.fromJson(reader)
          processedSet = true
        }
        2 -> {
          summary = nullableStringAdapter.fromJson(reader)
          summarySet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing value key throws here, while an explicit null value already threw in the loop. The
    // first StringValue exists only to read the defaults of processed and summary.
    return StringValue(value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        ).let {
      StringValue(
          value = it.value,
          processed = if (processedSet) processed else it.processed,
          summary = if (summarySet) summary else it.summary
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: StringValue?) {
    // Null input throws; wrap this adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("processed")
    nullableStringAdapter.toJson(writer, value.processed)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.endObject()
  }
}
