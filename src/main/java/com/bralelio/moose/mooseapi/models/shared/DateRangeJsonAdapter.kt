/*
 * Reads and writes DateRange as a JSON object with keys start, end and time_range_display, all
 * through one nullable String adapter. A missing key and an explicit null both leave the field
 * null. Reading therefore never fails on field content and needs no default instance, and unknown
 * keys are skipped.
 */
package com.bralelio.moose.mooseapi.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<DateRange>() {
  /**
   * The indices 0, 1 and 2 returned by selectName follow this order and pick the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "start",
      "end",
      "time_range_display")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "start")

  override fun fromJson(reader: JsonReader): DateRange? {
      return readDateRange(reader)
  }
  
  override fun toJson(writer: JsonWriter, value: DateRange?) {
      writeDateRange(writer,value)
  }

  fun readDateRange(reader: JsonReader): DateRange {
    var start: String? = null
    var end: String? = null
    var timeDisplay: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> start = nullableStringAdapter.fromJson(reader)
        1 -> end = nullableStringAdapter.fromJson(reader)
        2 -> timeDisplay = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"start":"a","x":1} this returns DateRange("a", null, null).
    return DateRange(
        start = start,
        end = end,
        timeDisplay = timeDisplay
        )
  }

  fun writeDateRange(writer: JsonWriter, value: DateRange?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written for every value, null fields included, in the same order as
    // options.
    writer.beginObject()
    writer.name("start")
    nullableStringAdapter.toJson(writer, value.start)
    writer.name("end")
    nullableStringAdapter.toJson(writer, value.end)
    writer.name("time_range_display")
    nullableStringAdapter.toJson(writer, value.timeDisplay)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DateRange)"
}
