/*
 * Reads and writes Leg values as JSON for Moshi, using per-type adapters fetched from the Moshi
 * instance once, when the adapter is built. fromJson walks the object's keys, matches each one by
 * its position in a fixed name table, gathers values in local variables, and then builds the Leg.
 * Keys that never appeared take their values from a default-constructed Leg. toJson writes all
 * seven keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.callumtaylor.geojson.LineString
import java.util.Date

class LegJsonAdapter(moshi : Moshi) : JsonAdapter<com.bralelio.moose.mooseapi.models.journeyplanner.Leg>() {
  /**
   * The order of these names fixes the index that selectName returns, so the when branches in
   * fromJson must follow it: departureDateTime is 0 and paces is 6.
   */
  private val options : JsonReader.Options = JsonReader.Options.of("departureDateTime", "arrivalDateTime", "distance",
      "mode", "_links", "path", "paces")

  /**
   * One Date adapter serves both timestamp fields; the trailing string is the property name Moshi
   * reports if the lookup fails.
   */
  private val nullableDateAdapter : JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(),
      "departureDateTime")

  private val stringAdapter : JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "distance")

  private val legLinksAdapter : JsonAdapter<LegLinks> = moshi.adapter<LegLinks>(LegLinks::class.java, emptySet(),
      "links")

  private val nullableLineStringAdapter : JsonAdapter<LineString?> = moshi.adapter<LineString?>(LineString::class.java,
      emptySet(), "path")

  private val intAdapter : JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "paces")

  override fun toString(): String = "GeneratedJsonAdapter(Leg)"

  override fun fromJson(reader: JsonReader): com.bralelio.moose.mooseapi.models.journeyplanner.Leg? {
    var departureDateTime : Date? = null
    var arrivalDateTime : Date? = null
    var distance : String? = null
    var mode : String? = null
    var links : LegLinks? = null
    var path : LineString? = null
    var paces : Int? = null
    reader.beginObject()
    // Presence flags exist only for the nullable fields, because there a null local cannot tell an
    // explicit JSON null from an absent key; an explicit null is kept, and an absent key falls
    // back to the default.
    var departureDateTime_set : Boolean = false
    var arrivalDateTime_set : Boolean = false
    var path_set : Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          departureDateTime = nullableDateAdapter.fromJson(reader)
          departureDateTime_set = true
        }
        1 -> {
          arrivalDateTime = nullableDateAdapter.fromJson(reader)
          arrivalDateTime_set = true
        }
        // Non-null fields reject an explicit JSON null rather than defaulting, so "distance": null
        // throws, while a missing distance takes the Leg default.
        2 -> distance = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'distance' was null at ${reader.path}")
        3 -> mode = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'mode' was null at ${reader.path}")
        4 -> links = legLinksAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'links' was null at ${reader.path}")
        5 -> {
          path = nullableLineStringAdapter.fromJson(reader)
          path_set = true
        }
        6 -> paces = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'paces' was null at ${reader.path}")
        -1 -> {
                        // Unknown name, skip it.
reader.skipName()
reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An all-defaults Leg supplies the fallback for every absent key, so the defaults live only in
    // the Leg constructor; JSON holding only mode and paces yields null dates and path, the
    // default distance and an empty LegLinks.
    val result = Leg()
    return Leg(
        departureDateTime = if (departureDateTime_set) departureDateTime else result.departureDateTime,
        arrivalDateTime = if (arrivalDateTime_set) arrivalDateTime else result.arrivalDateTime,
        distance = distance ?: result.distance,
        mode = mode ?: result.mode,
        links = links ?: result.links,
        path = if (path_set) path else result.path,
        paces = paces ?: result.paces
        )
  }

  override fun toJson(writer: JsonWriter, value: com.bralelio.moose.mooseapi.models.journeyplanner.Leg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names, so links goes out as _links, the same name fromJson
    // reads.
    writer.beginObject()
    writer.name("departureDateTime")
    nullableDateAdapter.toJson(writer, value.departureDateTime)
    writer.name("arrivalDateTime")
    nullableDateAdapter.toJson(writer, value.arrivalDateTime)
    writer.name("distance")
    stringAdapter.toJson(writer, value.distance)
    writer.name("mode")
    stringAdapter.toJson(writer, value.mode)
    writer.name("_links")
    legLinksAdapter.toJson(writer, value.links)
    writer.name("path")
    nullableLineStringAdapter.toJson(writer, value.path)
    writer.name("paces")
    intAdapter.toJson(writer, value.paces)
    writer.endObject()
  }
}
