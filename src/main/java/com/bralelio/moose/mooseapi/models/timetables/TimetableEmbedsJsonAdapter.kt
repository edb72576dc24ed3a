/*
 * Reads and writes TimetableEmbeds as a JSON object with three keys, handing each value to a Moshi
 * adapter built once in the constructor. fromJson and toJson only forward to readTimetableEmbeds
 * and writeTimetableEmbeds. Reading collects each known key into a local variable, skips unknown
 * keys, and falls back to the defaults of a no-argument TimetableEmbeds for keys that never
 * appeared. Writing always emits all three keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.moose.mooseapi.models.journeys.Journey

class TimetableEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<TimetableEmbeds>() {
  /**
   * The position of each name here is the index selectName returns (0 direction, 1 waypoint, 2
   * journey), so reordering this list silently misroutes values in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transmodel:direction",
      "timetable:waypoint", "timetable:journey")

  private val directionObjectAdapter: JsonAdapter<DirectionObject> =
      moshi.adapter(DirectionObject::class.java, emptySet(), "direction")

  private val arrayListOfWaypointAdapter: JsonAdapter<ArrayList<Waypoint>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Waypoint::class.java),
          emptySet(), "waypoints")

  private val arrayListOfJourneyAdapter: JsonAdapter<ArrayList<Journey>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Journey::class.java),
          emptySet(), "journeys")

  override fun toString(): String {
    return "GeneratedJsonAdapter(TimetableEmbeds)"
  }

  override fun fromJson(reader: JsonReader): TimetableEmbeds? = readTimetableEmbeds(reader)

  override fun toJson(writer: JsonWriter, value: TimetableEmbeds?) {
    writeTimetableEmbeds(writer, value)
  }

  /**
   * Keys may arrive in any order, and a repeated key keeps its last value; an explicit JSON null
   * for any known key throws JsonDataException. For example, {"timetable:journey": []} gives an
   * empty journeys list, while direction and waypoints come from TimetableEmbeds().
   */
  fun readTimetableEmbeds(reader: JsonReader): TimetableEmbeds {
    var direction: DirectionObject? = null
    var waypoints: ArrayList<Waypoint>? = null
    var journeys: ArrayList<Journey>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            direction = directionObjectAdapter.fromJson(reader)
                ?: throw JsonDataException(
                    "Non-null value 'direction' was null at ${reader.path}")
        1 ->
            waypoints = arrayListOfWaypointAdapter.fromJson(reader)
                ?: throw JsonDataException(
                    "Non-null value 'waypoints' was null at ${reader.path}")
        2 ->
            journeys = arrayListOfJourneyAdapter.fromJson(reader)
                ?: throw JsonDataException(
                    "Non-null value 'journeys' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so extra keys
          // from the server never break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This instance exists only to supply constructor default values for absent keys, so
    // TimetableEmbeds must stay constructible with no arguments.
    val _result = TimetableEmbeds()
    return TimetableEmbeds(direction ?: _result.direction, waypoints ?: _result.waypoints,
        journeys ?: _result.journeys)
  }

  /**
   * A null value throws instead of writing JSON null. Every key is written even when its list is
   * empty, and the nested adapters decide how each value is serialized.
   */
  fun writeTimetableEmbeds(writer: JsonWriter, timetableEmbeds: TimetableEmbeds?) {
    if (timetableEmbeds == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transmodel:direction")
    directionObjectAdapter.toJson(writer, timetableEmbeds.direction)
    writer.name("timetable:waypoint")
    arrayListOfWaypointAdapter.toJson(writer, timetableEmbeds.waypoints)
    writer.name("timetable:journey")
    arrayListOfJourneyAdapter.toJson(writer, timetableEmbeds.journeys)
    writer.endObject()
  }
}
