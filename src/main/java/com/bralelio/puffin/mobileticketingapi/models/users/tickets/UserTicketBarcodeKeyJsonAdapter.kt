/*
 * Converts a JSON object to a UserTicketBarcodeKey and back with Moshi, and fromJson and toJson
 * only delegate to readKey and writeKey. Reading accepts start, end and key in any order and
 * ignores unknown names. It requires all three, so unlike the barcode adapter no property falls
 * back to a default.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

/**
 * Generated JsonAdapter to be used with Moshi.
 */
class UserTicketBarcodeKeyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketBarcodeKey>() {
  /**
   * Indexes 0, 1 and 2 here match the when branches in readKey, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "key")

  /**
   * One DateTime adapter serves both start and end; the "start" string is only the name handed to
   * Moshi with the lookup.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "start")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  public override fun fromJson(reader: JsonReader): UserTicketBarcodeKey? {
    return readKey(reader)
  }

  public override fun toJson(writer: JsonWriter, value: UserTicketBarcodeKey?) {
    writeKey(writer, value)
  }

  /**
   * A property sent as JSON null throws as soon as it is read. A property left out throws only
   * after endObject, and the error names the first missing one in start, end, key order. The
   * adapter does not compare start with end.
   */
  fun readKey(reader: JsonReader): UserTicketBarcodeKey {
    var startTime: DateTime? = null
    var endTime: DateTime? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startTime = dateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'start' was null at ${reader.path}")
        1 -> endTime = dateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'end' was null at ${reader.path}")
        2 -> key = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'key' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (startTime == null) {
      throw JsonDataException("Required property 'start' missing at ${reader.path}")
    }
    if (endTime == null) {
      throw JsonDataException("Required property 'end' missing at ${reader.path}")
    }
    if (key == null) {
      throw JsonDataException("Required property 'key' missing at ${reader.path}")
    }
    return UserTicketBarcodeKey(
        start = startTime,
        end = endTime,
        key = key
    )
  }

  /**
   * A null key throws NullPointerException rather than writing JSON null; nullSafe() is the
   * wrapper that handles that case.
   */
  fun writeKey(writer: JsonWriter, value: UserTicketBarcodeKey?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    dateTimeAdapter.toJson(writer, value.start)
    writer.name("end")
    dateTimeAdapter.toJson(writer, value.end)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserTicketBarcodeKey").append(')') }
}
