/*
 * Converts BikeShareStationLinks to and from a JSON object with the keys "scheme", "vehicletype"
 * and "self", handing each value to a nested Moshi adapter that is fetched once, at construction.
 * Reading gathers the values into locals and records in a bit mask which defaulted constructor
 * parameters were present. It then calls either the primary constructor or a reflectively found
 * defaults constructor, and sets self on the result afterwards. Writing always emits all three
 * keys in that order.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BikeShareStationLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BikeShareStationLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scheme", "vehicletype", "self")

  /**
   * One Link adapter serves both "scheme" and "self"; the trailing string only names the property
   * in adapter errors.
   */
  private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
      "scheme")

  private val arrayListOfVehicleTypeLinkAdapter: JsonAdapter<ArrayList<VehicleTypeLink>> =
      moshi.adapter<ArrayList<VehicleTypeLink>>(Types.newParameterizedType(ArrayList::class.java,
      VehicleTypeLink::class.java), emptySet(), "vehicletype")

  @Volatile
  private var constructorRef: Constructor<BikeShareStationLinks>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BikeShareStationLinks").append(')')
    }

  override fun fromJson(reader: JsonReader): BikeShareStationLinks {
    var scheme: Link? = null
    var vehicletype: ArrayList<VehicleTypeLink>? = null
    var self: Link? = null
    // Starts with all bits set; bit 0 stands for scheme and bit 1 for vehicletype, and each is
    // cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // scheme
            scheme = linkAdapter.fromJson(reader)
            if (scheme == null) {
              // A key present with an explicit JSON null fails here instead of falling back to a
              // default.
              throw Util.unexpectedNull("scheme", "scheme", reader)
            }
            mask0 = mask0 and 0xFFFFFFFE.toInt()
          }
        1 -> {
            // vehicletype
            vehicletype = arrayListOfVehicleTypeLinkAdapter.fromJson(reader)
            if (vehicletype == null) {
              throw Util.unexpectedNull("vehicletype", "vehicletype", reader)
            }
            mask0 = mask0 and 0xFFFFFFFD.toInt()
          }
        // self has no mask bit because it is assigned as a property after construction, not passed
        // to a constructor.
        2 -> {
            // self
            self = linkAdapter.fromJson(reader)
            if (self == null) {
              throw Util.unexpectedNull("self", "self", reader)
            }
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means bits 0 and 1 are both cleared; JSON with only "scheme" leaves 0xFFFFFFFE
    // and takes the reflective path.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      BikeShareStationLinks(scheme as Link, vehicletype as ArrayList<VehicleTypeLink>).apply {
        // If "self" was absent, the value set by construction is kept.
        this.self = self ?: this.self
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor, caching it on first use.
      val localConstructor: Constructor<BikeShareStationLinks> = this.constructorRef
          ?: BikeShareStationLinks::class.java.getDeclaredConstructor(Link::class.java,
          ArrayList::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Bits still set in mask0 tell the defaults constructor which arguments to replace with
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(scheme, vehicletype, mask0, null).apply {
        this.self = self ?: this.self
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: BikeShareStationLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheme")
    linkAdapter.toJson(writer, value_.scheme)
    writer.name("vehicletype")
    arrayListOfVehicleTypeLinkAdapter.toJson(writer, value_.vehicletype)
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
