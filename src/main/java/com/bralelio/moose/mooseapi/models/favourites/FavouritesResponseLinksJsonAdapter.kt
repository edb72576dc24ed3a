/*
 * Converts between the favourite-links JSON object and FavouritesResponseLinks. All four keys have
 * the same shape, so they share one ArrayList<Link> adapter. On read, each recognised key fills
 * its own list, unknown keys are skipped, and any key that does not appear becomes an empty list.
 * On write, all four keys are written in a fixed order, empty lists included.
 */
package com.bralelio.moose.mooseapi.models.favourites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.android.baseapi.models.Link

class FavouritesResponseLinksJsonAdapter(moshi: Moshi) : JsonAdapter<FavouritesResponseLinks>() {
  /**
   * Each name's position here is the number selectName returns, and the branches in fromJson
   * depend on it. For example, "favourite:plan" gives 2 and "favourite:unknown" gives 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("favourite:line",
      "favourite:stop", "favourite:plan", "favourite:unknown")

  private val arrayListOfLinkAdapter: JsonAdapter<ArrayList<Link>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Link::class.java), setOf(), "lines")

  override fun toString(): String = "GeneratedJsonAdapter(FavouritesResponseLinks)"

  override fun fromJson(reader: JsonReader): FavouritesResponseLinks? {
    var lines: ArrayList<Link>? = null
    var stops: ArrayList<Link>? = null
    var plans: ArrayList<Link>? = null
    var unknown: ArrayList<Link>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lines = arrayListOfLinkAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'lines' was null at ${reader.path}")
        }
        1 -> {
          stops = arrayListOfLinkAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'stops' was null at ${reader.path}")
        }
        2 -> {
          plans = arrayListOfLinkAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'plans' was null at ${reader.path}")
        }
        3 -> {
          // This case covers only the literal key "favourite:unknown". Any key outside the four
          // listed, such as "favourite:route", goes to the -1 branch and is dropped.
          unknown = arrayListOfLinkAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'unknown' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys get new empty lists, matching the constructor defaults. For example,
    // {"favourite:stop":[]} ends with all four lists empty.
    return FavouritesResponseLinks(
        lines = lines ?: arrayListOf(),
        stops = stops ?: arrayListOf(),
        plans = plans ?: arrayListOf(),
        unknown = unknown ?: arrayListOf()
    )
  }

  override fun toJson(writer: JsonWriter, value: FavouritesResponseLinks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favourite:line")
    arrayListOfLinkAdapter.toJson(writer, value.lines)
    writer.name("favourite:stop")
    arrayListOfLinkAdapter.toJson(writer, value.stops)
    writer.name("favourite:plan")
    arrayListOfLinkAdapter.toJson(writer, value.plans)
    writer.name("favourite:unknown")
    arrayListOfLinkAdapter.toJson(writer, value.unknown)
    writer.endObject()
  }
}
