/*
 * Reads and writes the links object of a stop visit with Moshi, mapping the JSON keys
 * "transmodel:line" and "timetable:journey" to the line and journey properties. Nested values go
 * through delegate adapters that are looked up from the Moshi instance once, when the adapter is
 * constructed.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

class StopVisitLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopVisitLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line",
      "timetable:journey")

  private val nullableLineAdapter: JsonAdapter<Line?> = moshi.adapter(Line::class.java, emptySet(),
      "line")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "journey")

  override fun fromJson(reader: JsonReader): StopVisitLinks? = readStopVisitLinks(reader)

  override fun toJson(writer: JsonWriter, value: StopVisitLinks?) = writeStopVisitLinks(writer,
      value)

  fun readStopVisitLinks(reader: JsonReader): StopVisitLinks {
    var line: Line? = null
    var journey: Link? = null
    reader.beginObject()
    // The isSet flags separate a key that was present with a JSON null from a key that was absent:
    // an explicit null is kept, while an absent key falls back to the default below.
    var line_isSet = false
    var journey_isSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          line = nullableLineAdapter.fromJson(reader)
          line_isSet = true
        }

        1 -> {
          journey = nullableLinkAdapter.fromJson(reader)
          journey_isSet = true
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A default instance supplies the fallback values, so an object holding only "transmodel:line"
    // yields the parsed line plus whatever journey the no-argument constructor gives.
    val result = StopVisitLinks()
    return StopVisitLinks(
      line = if (line_isSet) line else result.line,
      journey = if (journey_isSet) journey else result.journey
    )
  }

  fun writeStopVisitLinks(writer: JsonWriter, value: StopVisitLinks?) {
    // Null input is rejected rather than written as JSON null; both keys are written every time,
    // even when their values are null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transmodel:line")
    nullableLineAdapter.toJson(writer, value.line)
    writer.name("timetable:journey")
    nullableLinkAdapter.toJson(writer, value.journey)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StopVisitLinks)"
}
