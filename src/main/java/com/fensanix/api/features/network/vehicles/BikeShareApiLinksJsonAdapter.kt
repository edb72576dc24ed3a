/*
 * Reads and writes BikeShareApiLinks as a JSON object with the keys scheme, vehicletype and self.
 * One Link adapter serves both scheme and self. A bit mask tracks which of the two constructor
 * parameters were read and picks the primary or the reflective defaults constructor. self is not a
 * constructor parameter, so it is assigned on the finished object. Writing always emits all three
 * keys.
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

class BikeShareApiLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BikeShareApiLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scheme", "vehicletype",
      "self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
      "scheme")

  private val arrayListOfVehicleTypeLinkAdapter:
      JsonAdapter<ArrayList<VehicleTypeLink>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, VehicleTypeLink::class.java),
      emptySet(), "vehicletype")

  @Volatile
  private var constructorRef: Constructor<BikeShareApiLinks>? = null

  /**
   * The capacity of 39 equals the length of "GeneratedJsonAdapter(BikeShareApiLinks)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BikeShareApiLinks").append(')') }

  override fun fromJson(reader: JsonReader): BikeShareApiLinks {
    var scheme: Link? = null
    var vehicletype: ArrayList<VehicleTypeLink>? = null
    var self: Link? = null
    // The mask starts as all ones; bit 0 stands for scheme and bit 1 for vehicletype, and each bit
    // is cleared when its key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          scheme = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheme", "scheme",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          vehicletype = arrayListOfVehicleTypeLinkAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vehicletype", "vehicletype", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // self has no mask bit because the constructor never receives it; a JSON null still
          // throws.
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has both low bits cleared, so the primary constructor runs only when both keys
    // were present. Example: if only scheme was read, mask is 0xfffffffe (-2), so the defaults
    // constructor runs and vehicletype gets its empty-list default.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      @Suppress("UNCHECKED_CAST")
      val result = BikeShareApiLinks(
          scheme!!,
          vehicletype!!
      )
      // A missing self keeps whatever value the new object already holds from Links.
      result.self = self ?: result.self
      return result
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BikeShareApiLinks> = this.constructorRef ?:
          BikeShareApiLinks::class.java.getDeclaredConstructor(Link::class.java,
          ArrayList::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
          this.constructorRef = it }
      // Absent parameters arrive as null and are replaced according to the mask bits that are
      // still set; the trailing null fills the DefaultConstructorMarker slot.
      val result = localConstructor.newInstance(
          scheme,
          vehicletype,
          mask,
          null
      )
      result.self = self ?: result.self
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: BikeShareApiLinks?) {
    // Null input throws; wrapping this adapter with nullSafe() writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("scheme")
    linkAdapter.toJson(writer, value_.scheme)
    writer.name("vehicletype")
    arrayListOfVehicleTypeLinkAdapter.toJson(writer, value_.vehicletype)
    // self is written even though reading treats it as optional, so a round trip keeps it.
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
