/*
 * Maps the favourites JSON object, keyed "self" and "_links", to a FavouritesResponse. It uses one
 * adapter for the Link and another for the FavouritesResponseLinks block. Both keys are optional
 * on read but always written. Any key missing from the input gets the same empty value the
 * constructor uses as its default.
 */
package com.bralelio.moose.mooseapi.models.favourites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class FavouritesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FavouritesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "_links")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, setOf(), "self")

  private val favouritesResponseLinksAdapter: JsonAdapter<FavouritesResponseLinks> =
      moshi.adapter(FavouritesResponseLinks::class.java, setOf(), "links")

  override fun toString(): String = "GeneratedJsonAdapter(FavouritesResponse)"

  override fun fromJson(reader: JsonReader): FavouritesResponse? {
    var self: Link? = null
    var links: FavouritesResponseLinks? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches names by their position in options, so "self" gives 0 and "_links"
      // gives 1. Reordering Options.of without renumbering these branches would swap the two
      // fields.
      when (reader.selectName(options)) {
        0 -> {
          self = linkAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'self' was null at ${reader.path}")
        }
        1 -> {
          links = favouritesResponseLinksAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"_links":{}} yields self = Link("") and links with four empty lists. An
    // explicit null for either key throws above and never gets here.
    return FavouritesResponse(
        self = self ?: Link(""),
        links = links ?: FavouritesResponseLinks()
    )
  }

  override fun toJson(writer: JsonWriter, value: FavouritesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value.self)
    writer.name("_links")
    favouritesResponseLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
