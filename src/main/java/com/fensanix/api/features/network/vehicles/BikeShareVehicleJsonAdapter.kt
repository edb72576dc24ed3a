/*
 * Converts BikeShareVehicle to and from a JSON object with the keys "id", "location" and "_links".
 * Each value goes through its own Moshi adapter, fetched once at construction. Only links has a
 * default, so only bit 2 of the mask is tracked: when "_links" is present the primary constructor
 * is called, otherwise a cached reflective defaults constructor is used. id and location are
 * required on both paths.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Point

class BikeShareVehicleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BikeShareVehicle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "location", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val pointAdapter: JsonAdapter<Point> = moshi.adapter<Point>(Point::class.java,
      emptySet(), "location")

  private val bikeShareVehicleLinksAdapter: JsonAdapter<BikeShareVehicleLinks> =
      moshi.adapter<BikeShareVehicleLinks>(BikeShareVehicleLinks::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<BikeShareVehicle>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BikeShareVehicle").append(')')
    }

  override fun fromJson(reader: JsonReader): BikeShareVehicle {
    var id: String? = null
    var location: Point? = null
    var links: BikeShareVehicleLinks? = null
    // All bits set; bit 2 is cleared when "_links" is read and marks links as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // id
            id = stringAdapter.fromJson(reader)
            // An explicit JSON null for id fails here, while a missing key is only caught after
            // the loop by missingProperty.
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
            }
          }
        1 -> {
            // location
            location = pointAdapter.fromJson(reader)
            if (location == null) {
              throw Util.unexpectedNull("location", "location", reader)
            }
          }
        2 -> {
            // links
            links = bikeShareVehicleLinksAdapter.fromJson(reader)
            if (links == null) {
              // The error names both the Kotlin property "links" and the JSON key "_links", which
              // differ.
              throw Util.unexpectedNull("links", "_links", reader)
            }
            mask0 = mask0 and 0xFFFFFFFB.toInt()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Only bit 2 is ever cleared, so 0xFFFFFFFB means "_links" was read; JSON without it keeps -1
    // and falls through to the reflective path.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return BikeShareVehicle(
          id ?: throw Util.missingProperty("id", "id", reader),
          location ?: throw Util.missingProperty("location", "location", reader),
          links as BikeShareVehicleLinks
      )
    }
    // Reflectively invoke the synthetic defaults constructor, caching it on first use.
    val localConstructor: Constructor<BikeShareVehicle> = this.constructorRef
        ?: BikeShareVehicle::class.java.getDeclaredConstructor(String::class.java,
        Point::class.java, BikeShareVehicleLinks::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // links may still be null here; bit 2 stays set in mask0, so the defaults constructor uses
    // BikeShareVehicleLinks() instead.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        location ?: throw Util.missingProperty("location", "location", reader),
        links,
        mask0,
        null
    )
  }

  /**
   * Emits the Kotlin property links under the JSON key "_links", which matches what fromJson
   * reads.
   */
  override fun toJson(writer: JsonWriter, value_: BikeShareVehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("location")
    pointAdapter.toJson(writer, value_.location)
    writer.name("_links")
    bikeShareVehicleLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
