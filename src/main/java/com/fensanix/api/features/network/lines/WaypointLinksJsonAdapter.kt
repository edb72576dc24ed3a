/*
 * Converts WaypointLinks to and from JSON objects with the keys self and naptan:stop, using a Link
 * adapter and a nullable Stop adapter taken from the Moshi instance. fromJson tracks the keys it
 * has seen in a bit mask. It uses the plain constructor only when both keys were present;
 * otherwise the defaults constructor, found by reflection and cached, fills in the missing ones.
 * toJson writes both keys in a fixed order.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaypointLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaypointLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "naptan:stop")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
      "self")

  /**
   * Nullable, so a JSON null for naptan:stop is accepted and kept as null instead of throwing.
   */
  private val nullableStopAdapter: JsonAdapter<Stop?> = moshi.adapter<Stop?>(Stop::class.java,
      emptySet(), "stop")

  @Volatile
  private var constructorRef: Constructor<WaypointLinks>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("WaypointLinks").append(')')
  }

  override fun fromJson(reader: JsonReader): WaypointLinks {
    var localSelf: Link? = null
    var localStop: Stop? = null
    // Bit 0 marks self and bit 1 marks naptan:stop as not yet read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for self throws, unlike a JSON null for stop.
          localSelf = linkAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("self", "self", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          localStop = nullableStopAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared equals 0xfffffffc, which means both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      return WaypointLinks(
          localSelf!!,
          localStop
      )
    }
    // Example: if only self was given, the mask is 0xfffffffd, so stop takes its default of null.
    val localConstructor: Constructor<WaypointLinks> = this.constructorRef ?:
        WaypointLinks::class.java.getDeclaredConstructor(Link::class.java, Stop::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        localSelf,
        localStop,
        mask0,
        null
    )
  }

  /**
   * Writes self and then naptan:stop, passing a null stop to the nullable adapter rather than
   * skipping the key here.
   */
  override fun toJson(writer: JsonWriter, value_: WaypointLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("naptan:stop")
    nullableStopAdapter.toJson(writer, value_.stop)
    writer.endObject()
  }
}
