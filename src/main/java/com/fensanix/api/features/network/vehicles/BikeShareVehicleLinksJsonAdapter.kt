/*
 * Reads and writes BikeShareVehicleLinks as a JSON object with keys scheme, vehicletype and self,
 * handing each value to a Moshi adapter for Link or VehicleTypeLink. fromJson records which
 * constructor arguments were present in a bit mask. It then calls either the plain constructor or,
 * when some are absent, a reflective constructor that fills in defaults, and sets self as a
 * property afterwards. toJson always writes all three keys.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BikeShareVehicleLinksJsonAdapter(moshi: Moshi) : JsonAdapter<BikeShareVehicleLinks>() {
  /**
   * Looked up once and then reused; it is volatile so other threads see it, and a race only
   * repeats the lookup.
   */
  @Volatile private var constructorRef: Constructor<BikeShareVehicleLinks>? = null

  /**
   * selectName returns the index of the matched name here (0 for scheme, 1 for vehicletype, 2 for
   * self) or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scheme", "vehicletype", "self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
      "scheme")

  private val vehicleTypeLinkAdapter: JsonAdapter<VehicleTypeLink> =
      moshi.adapter(VehicleTypeLink::class.java, emptySet(), "vehicletype")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BikeShareVehicleLinks").append(')') }

  override fun fromJson(reader: JsonReader): BikeShareVehicleLinks {
    var scheme: Link? = null
    var vehicletype: VehicleTypeLink? = null
    var self: Link? = null
    // Every bit starts set, and a bit is cleared when its argument is read: bit 0 for scheme, bit
    // 1 for vehicletype.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          scheme = linkAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scheme", "scheme", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          vehicletype = vehicleTypeLinkAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("vehicletype", "vehicletype", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        // self has no mask bit because it is not a constructor argument; it is applied after
        // construction.
        2 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return if (mask0 == 0xfffffffc.toInt()) {
      BikeShareVehicleLinks(
          scheme as Link,
          vehicletype as VehicleTypeLink
      ).apply {
        // A missing self keeps the instance's own default rather than being overwritten with null.
        this.self = self ?: this.self
      }
    } else {
      val localConstructor: Constructor<BikeShareVehicleLinks> = this.constructorRef ?:
          BikeShareVehicleLinks::class.java.getDeclaredConstructor(Link::class.java,
          VehicleTypeLink::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          scheme,
          vehicletype,
          mask0,
          null
      ).apply {
          this.self = self ?: this.self
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: BikeShareVehicleLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
    }
    writer.beginObject()
    writer.name("scheme")
    linkAdapter.toJson(writer, value_.scheme)
    writer.name("vehicletype")
    vehicleTypeLinkAdapter.toJson(writer, value_.vehicletype)
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
