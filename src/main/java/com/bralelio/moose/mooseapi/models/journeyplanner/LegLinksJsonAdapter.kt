/*
 * Converts LegLinks to and from JSON for Moshi. fromJson scans the keys, skips unknown ones and
 * rebuilds the object, taking defaults from an empty LegLinks for any key that is absent. toJson
 * writes both keys.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop

class LegLinksJsonAdapter(moshi : Moshi) : JsonAdapter<com.bralelio.moose.mooseapi.models.journeyplanner.LegLinks>() {
  private val options : JsonReader.Options = JsonReader.Options.of("transmodel:line", "naptan:stop")

  private val nullableLineAdapter : JsonAdapter<Line?> = moshi.adapter<Line?>(Line::class.java, emptySet(), "line")

  /**
   * The stop list needs a parameterized type so that Moshi picks an adapter for an ArrayList of
   * Stop rather than a raw list.
   */
  private val arrayListOfStopAdapter : JsonAdapter<ArrayList<Stop>> =
      moshi.adapter<ArrayList<Stop>>(Types.newParameterizedType(ArrayList::class.java, Stop::class.java), emptySet(),
      "stops")

  override fun toString(): String = "GeneratedJsonAdapter(LegLinks)"

  override fun fromJson(reader: JsonReader): com.bralelio.moose.mooseapi.models.journeyplanner.LegLinks? {
    var line : Line? = null
    var stops : ArrayList<Stop>? = null
    reader.beginObject()
    // Only line tracks presence, so an explicit null line stays null while an explicit null stop
    // list throws below.
    var line_set : Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          line = nullableLineAdapter.fromJson(reader)
          line_set = true
        }
        1 -> stops = arrayListOfStopAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'stops' was null at ${reader.path}")
        -1 -> {
                        // Unknown name, skip it.
reader.skipName()
reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys take the LegLinks defaults; an object holding only transmodel:line gets an empty
    // stop list.
    val result = LegLinks()
    return LegLinks(
        line = if (line_set) line else result.line,
        stops = stops ?: result.stops
        )
  }

  override fun toJson(writer: JsonWriter, value: com.bralelio.moose.mooseapi.models.journeyplanner.LegLinks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transmodel:line")
    nullableLineAdapter.toJson(writer, value.line)
    writer.name("naptan:stop")
    arrayListOfStopAdapter.toJson(writer, value.stops)
    writer.endObject()
  }
}
