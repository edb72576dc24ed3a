/*
 * Reads and writes StopLinks JSON by hand, mapping the "transmodel:line" key to lines and
 * delegating each link and the line list to adapters taken from Moshi. Missing keys take
 * StopLinks' defaults. An explicit null is rejected for self and lines but kept for visits and
 * vehicles.
 */
package com.bralelio.moose.mooseapi.models.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

internal class StopLinksJsonAdapter(moshi: Moshi) : JsonAdapter<StopLinks>() {
  private val options: JsonReader.Options
  private val linkAdapter: JsonAdapter<Link>
  private val nullableLinkAdapter: JsonAdapter<Link?>
  private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>>
  init {
    // The indices 0 to 3 that selectName returns follow this order and must match the when
    // branches in readStopLinks.
    this.options = JsonReader.Options.of("self", "visits", "vehicles", "transmodel:line")
    this.linkAdapter = moshi.adapter<Link>(Link::class.java, emptySet(), "self")
    this.nullableLinkAdapter = moshi.adapter<Link?>(Link::class.java, emptySet(), "visits")
    // Types.newParameterizedType gives Moshi the full ArrayList<Line> type, so it can build a list
    // adapter that hands each element to a Line adapter.
    this.arrayListOfLineAdapter = moshi.adapter<ArrayList<Line>>(Types.newParameterizedType(ArrayList::class.java, Line::class.java), emptySet(), "lines")
  }

  override fun fromJson(reader: JsonReader): StopLinks? {
    return readStopLinks(reader)
  }

  override fun toJson(writer: JsonWriter, value: StopLinks?) {
    writeStopLinks(writer, value)
  }

  private fun readStopLinks(reader: JsonReader): StopLinks {
    var self: Link? = null
    var visits: Link? = null
    // visitsSet and vehiclesSet record that the key was present, so an explicit null is kept
    // instead of being replaced by the default.
    var visitsSet = false
    var vehicles: Link? = null
    var vehiclesSet = false
    var lines: ArrayList<Line>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          self = linkAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'self' was null at ${reader.path}")
        }
        1 -> {
          visits = nullableLinkAdapter.fromJson(reader)
          visitsSet = true
        }
        2 -> {
          vehicles = nullableLinkAdapter.fromJson(reader)
          vehiclesSet = true
        }
        3 -> {
          lines = arrayListOfLineAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lines' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are filled from a default StopLinks. An object holding only self therefore gives
    // null visits and vehicles and an empty lines list.
    val result = StopLinks()
    return StopLinks(
        self = self ?: result.self,
        visits = if (visitsSet) visits else result.visits,
        vehicles = if (vehiclesSet) vehicles else result.vehicles,
        lines = lines ?: result.lines)
  }

  private fun writeStopLinks(writer: JsonWriter, stopLinks: StopLinks?) {
    if (stopLinks == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, stopLinks.self)
    writer.name("visits")
    nullableLinkAdapter.toJson(writer, stopLinks.visits)
    writer.name("vehicles")
    nullableLinkAdapter.toJson(writer, stopLinks.vehicles)
    writer.name("transmodel:line")
    arrayListOfLineAdapter.toJson(writer, stopLinks.lines)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StopLinks)"
}
