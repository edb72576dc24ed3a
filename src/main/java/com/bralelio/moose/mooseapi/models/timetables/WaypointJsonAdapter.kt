/*
 * Converts a Waypoint to and from a JSON object keyed "id", "principle" and "_links", handing each
 * value to the adapter Moshi supplies for its type. readWaypoint fills locals key by key and takes
 * any key that never appeared from a Waypoint built with no arguments. writeWaypoint writes all
 * three keys in that order.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WaypointJsonAdapter(moshi: Moshi) : JsonAdapter<Waypoint>() {
  /**
   * Each name's position is the index selectName returns, so the when branches in readWaypoint
   * rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "principle",
      "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "principle")

  private val waypointLinksAdapter: JsonAdapter<WaypointLinks> =
      moshi.adapter(WaypointLinks::class.java, emptySet(), "links")

  override fun fromJson(reader: JsonReader) = reader.readWaypoint()

  override fun toJson(writer: JsonWriter, value: Waypoint?) {
    writer.writeWaypoint(value)
  }

  fun JsonReader.readWaypoint(): Waypoint {

    var id: String? = null
    var principle: Boolean? = null
    var links: WaypointLinks? = null

    beginObject()
    while (hasNext()) {
      // A repeated key overwrites the earlier value, while an explicit null throws instead of
      // taking the default.
      when (selectName(options)) {
        0 -> id = stringAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${path}")
        1 -> principle = booleanAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'principle' was null at ${path}")
        2 -> links = waypointLinksAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'links' was null at ${path}")
        -1 -> {
          // Unknown name, skip it.
          skipName()
          // selectName leaves an unmatched name unread, so skipName consumes it before skipValue
          // drops its value.
          skipValue()
        }
      }
    }
    endObject()
    // For example {"id":"a"} gives id "a", with isPrinciple and links taken from Waypoint().
    val result = Waypoint()
    return Waypoint(id = id ?: result.id,
        isPrinciple = principle ?: result.isPrinciple,
        links = links ?: result.links)
  }

  fun JsonWriter.writeWaypoint(value: Waypoint?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    kotlin.run {
      beginObject()
      name("id")
      stringAdapter.toJson(this, value.id)
      name("principle")
      booleanAdapter.toJson(this, value.isPrinciple)
      name("_links")
      waypointLinksAdapter.toJson(this, value.links)
      endObject()
    }
  }

  override fun toString() = "GeneratedJsonAdapter(Waypoint)"
}
