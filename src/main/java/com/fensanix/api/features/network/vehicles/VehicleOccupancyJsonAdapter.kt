/*
 * Reads and writes VehicleOccupancy as a JSON object with the keys general and _links, passing the
 * _links value to the adapter Moshi supplies for VehicleOccupancyLinks. Both fields are non-null.
 * A key present with a JSON null fails at once. A missing key is tracked in a bit mask and left to
 * the class's defaults through a reflected constructor cached in constructorRef.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleOccupancyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleOccupancy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("general", "_links")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "general")

  private val vehicleOccupancyLinksAdapter: JsonAdapter<VehicleOccupancyLinks> =
      moshi.adapter(VehicleOccupancyLinks::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<VehicleOccupancy>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VehicleOccupancy)"

  override fun fromJson(reader: JsonReader): VehicleOccupancy {
    var general: String? = null
    var links: VehicleOccupancyLinks? = null
    // Bit 0 tracks general and bit 1 tracks _links. A bit still set after the loop means that key
    // was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws, naming both the property and the JSON key. An absent key
          // instead falls back to the empty-string default.
          general = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("general", "general", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          links = vehicleOccupancyLinksAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("links", "_links", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared, so the casts below cannot fail. With only general present,
    // mask0 is -3, and the defaults constructor builds an empty VehicleOccupancyLinks.
    if (mask0 == -4) {
      return VehicleOccupancy(
          general = general as String,
          links = links as VehicleOccupancyLinks
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          VehicleOccupancy::class.java.getDeclaredConstructor(String::class.java,
              VehicleOccupancyLinks::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          general,
          links,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: VehicleOccupancy?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("general")
    stringAdapter.toJson(writer, value.general)
    writer.name("_links")
    vehicleOccupancyLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
