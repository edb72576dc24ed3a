/*
 * Converts WaypointLinks to and from a JSON object keyed "self" and "naptan:stop".
 * readWaypointLinks walks the keys, requires a non-null link when "self" appears, accepts null for
 * the stop, and fills absent keys from a WaypointLinks built with no arguments. writeWaypointLinks
 * writes both keys, with null for a missing stop.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop

class WaypointLinksJsonAdapter(moshi: Moshi) : JsonAdapter<WaypointLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self",
      "naptan:stop")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
      "self")

  private val nullableStopAdapter: JsonAdapter<Stop?> = moshi.adapter(Stop::class.java, emptySet(),
      "stop")

  override fun fromJson(reader: JsonReader) = reader.readWaypointLinks()

  override fun toJson(writer: JsonWriter, value: WaypointLinks?) {
    writer.writeWaypointLinks(value)
  }

  fun JsonReader.readWaypointLinks(): WaypointLinks {

    var self: Link? = null
    var stop: Stop? = null
    // Records whether "naptan:stop" appeared at all, so an explicit null stop is kept as given
    // rather than replaced by the default.
    var stopIsSet = false

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> self = linkAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'self' was null at ${path}")
        1 -> {
          stop = nullableStopAdapter.fromJson(this)
          stopIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // For example {"naptan:stop":null} keeps stop null through stopIsSet, while self comes from
    // this default instance.
    val result = WaypointLinks()
    return WaypointLinks(self = self ?: result.self,
        stop = if (stopIsSet) stop else result.stop)
  }

  fun JsonWriter.writeWaypointLinks(value: WaypointLinks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    kotlin.run {
      beginObject()
      name("self")
      linkAdapter.toJson(this, value.self)
      name("naptan:stop")
      nullableStopAdapter.toJson(this, value.stop)
      endObject()
    }
  }

  override fun toString() = "GeneratedJsonAdapter(WaypointLinks)"
}
