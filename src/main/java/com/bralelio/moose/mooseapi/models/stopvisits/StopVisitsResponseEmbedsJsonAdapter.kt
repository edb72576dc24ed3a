/*
 * Reads and writes the embeds object of a stop-visits response, taking the list from the
 * "timetable:visit" key and handing each list element to the StopVisit adapter resolved from
 * Moshi.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StopVisitsResponseEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopVisitsResponseEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timetable:visit")

  /**
   * The ArrayList<StopVisit> type is built with Types so Moshi resolves an adapter for the
   * parameterized list rather than for a raw list.
   */
  private val arrayListOfStopVisitAdapter: JsonAdapter<ArrayList<StopVisit>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, StopVisit::class.java),
      emptySet(), "visits")

  override fun fromJson(reader: JsonReader): StopVisitsResponseEmbeds? =
      readStopVisitsResponseEmbeds(reader)

  override fun toJson(writer: JsonWriter, value: StopVisitsResponseEmbeds?) =
      writeStopVisitsResponseEmbeds(writer, value)

  fun readStopVisitsResponseEmbeds(reader: JsonReader): StopVisitsResponseEmbeds {
    var visits: ArrayList<StopVisit>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          visits = arrayListOfStopVisitAdapter.fromJson(reader)
          // A present key holding JSON null is an error here, because the visits list is non-null.
          if (visits == null) {
            throw JsonDataException("Non-null value 'visits' was null at ${reader.getPath()}")
          }
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves visits null, so an empty object {} yields the default from the
    // no-argument constructor, an empty ArrayList.
    val result = StopVisitsResponseEmbeds()
    return StopVisitsResponseEmbeds(
      visits = if (visits != null) visits else result.visits
    )
  }

  fun writeStopVisitsResponseEmbeds(writer: JsonWriter, value: StopVisitsResponseEmbeds?) {
    // Null input is rejected; callers that write nullable values need the nullSafe wrapper named
    // in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timetable:visit")
    arrayListOfStopVisitAdapter.toJson(writer, value.visits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StopVisitsResponseEmbeds)"
}
