/*
 * Converts Waypoint to and from JSON objects with the keys id, principle and _links, handing each
 * value to an adapter fetched from the Moshi instance at construction. fromJson accepts the keys
 * in any order and records in a bit mask which ones appeared. When all three appeared it calls the
 * plain constructor; otherwise it uses Kotlin's defaults constructor, found by reflection once and
 * cached, so missing keys take their declared defaults. toJson always writes all three keys.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaypointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Waypoint>() {
  /**
   * Key indexes match the when branches in fromJson: 0 is id, 1 is principle and 2 is _links,
   * while any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "principle", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "principle")

  private val waypointLinksAdapter: JsonAdapter<WaypointLinks> =
      moshi.adapter<WaypointLinks>(WaypointLinks::class.java, emptySet(), "links")

  /**
   * Holds the reflective constructor once it has been looked up, which happens only on a read that
   * lacks a key; it is volatile so the stored value is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<Waypoint>? = null

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Waypoint").append(')')
  }

  override fun fromJson(reader: JsonReader): Waypoint {
    var localId: String? = null
    // Starts as false rather than null, so the reflective call never receives null for the
    // primitive boolean parameter when the key is absent.
    var localPrinciple: Boolean? = false
    var localLinks: WaypointLinks? = null
    // Starts with all bits set. Reading a key clears its bit: bit 0 for id, bit 1 for principle,
    // bit 2 for _links. Any bit still set tells the defaults constructor to use that property's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with an exception rather than replaced by the
          // default.
          localId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          localPrinciple = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("principle", "principle", reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          localLinks = waypointLinksAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("links", "_links", reader)
          mask0 = mask0 and 0x0004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 2 cleared equals 0xfffffff8, which means every key was read, so no
    // defaults are needed.
    if (mask0 == 0xfffffff8.toInt()) {
      return Waypoint(
          localId!!,
          localPrinciple!!,
          localLinks!!
      )
    }
    // Example: if only id was given, the mask is 0xfffffffe, so principle becomes false and links
    // becomes a new WaypointLinks().
    val localConstructor: Constructor<Waypoint> = this.constructorRef ?:
        Waypoint::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
        WaypointLinks::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        localId,
        localPrinciple,
        localLinks,
        mask0,
        null
    )
  }

  /**
   * Writes the keys in the fixed order id, principle, _links; a null Waypoint is refused rather
   * than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Waypoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("principle")
    booleanAdapter.toJson(writer, value_.principle)
    writer.name("_links")
    waypointLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
