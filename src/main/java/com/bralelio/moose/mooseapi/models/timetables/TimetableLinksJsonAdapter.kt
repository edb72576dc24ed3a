/*
 * Reads and writes TimetableLinks as a JSON object with line, direction and switch keys, using one
 * Moshi adapter per value. The two list keys reject JSON null, while "switch" accepts it. Missing
 * keys fall back to the defaults of a no-argument TimetableLinks.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

class TimetableLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TimetableLinks>() {
  /**
   * Index 0 is lines, 1 directions, 2 switch; selectName results map to the when branches by this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line",
      "transmodel:direction", "switch")

  private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Line::class.java),
          emptySet(), "lines")

  private val arrayListOfDirectionObjectAdapter: JsonAdapter<ArrayList<DirectionObject>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          DirectionObject::class.java), emptySet(), "directions")

  /**
   * This adapter's value may be JSON null, which is why the "switch" branch stores its result
   * without a null check.
   */
  private val nullableLinkAdapter: JsonAdapter<Link> =
      moshi.adapter(Link::class.java, emptySet(), "switch")

  override fun toString(): String {
    return "GeneratedJsonAdapter(TimetableLinks)"
  }

  override fun fromJson(reader: JsonReader): TimetableLinks? = readLinkList(reader)

  override fun toJson(writer: JsonWriter, value: TimetableLinks?) {
    writeLinkList(writer, value)
  }

  /**
   * switchLinkIsSet tells an explicit null apart from a missing key. {"switch": null} yields a
   * null switchLink, while an absent "switch" takes TimetableLinks().switchLink. A null under
   * "transmodel:line" or "transmodel:direction" throws JsonDataException.
   */
  fun readLinkList(reader: JsonReader): TimetableLinks {
    var lines: ArrayList<Line>? = null
    var directions: ArrayList<DirectionObject>? = null
    var switchLink: Link? = null
    var switchLinkIsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            lines = arrayListOfLineAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'lines' was null at ${reader.path}")
        1 ->
            directions = arrayListOfDirectionObjectAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'directions' was null at" +
                    " ${reader.path}")
        2 -> {
          switchLink = nullableLinkAdapter.fromJson(reader)
          // Set even when the value read was null, so the explicit null wins over the default.
          switchLinkIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = TimetableLinks()
    // Lists default to the empty lists of TimetableLinks() when their keys are absent.
    return TimetableLinks(lines ?: _result.lines, directions ?: _result.directions,
        if (switchLinkIsSet) switchLink else _result.switchLink)
  }

  /**
   * A null argument throws; otherwise all three keys are written in option order, and switchLink
   * is passed to nullableLinkAdapter even when it is null.
   */
  fun writeLinkList(writer: JsonWriter, timetableLinks: TimetableLinks?) {
    if (timetableLinks == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transmodel:line")
    arrayListOfLineAdapter.toJson(writer, timetableLinks.lines)
    writer.name("transmodel:direction")
    arrayListOfDirectionObjectAdapter.toJson(writer, timetableLinks.directions)
    writer.name("switch")
    nullableLinkAdapter.toJson(writer, timetableLinks.switchLink)
    writer.endObject()
  }
}
