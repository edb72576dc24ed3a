/*
 * Converts TimetableLinks to and from JSON for Moshi, passing each list and the switch link to
 * adapters taken from the Moshi instance. fromJson records in a bit mask which of the three keys
 * appeared. When the object closes, it calls the constructor directly if all three were present.
 * Otherwise it uses the cached default-argument constructor, so missing lists become empty and a
 * missing switch stays null. toJson writes the keys in a fixed order.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimetableLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimetableLinks>() {
  /**
   * The index order must match the when branches: 0 is lines, 1 is directions, 2 is switch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line",
      "transmodel:direction", "switch")

  private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Line::class.java), emptySet(),
      "lines")

  private val arrayListOfDirectionObjectAdapter: JsonAdapter<ArrayList<DirectionObject>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DirectionObject::class.java),
      emptySet(), "directions")

  /**
   * Nullable because switch may be absent or null; the list adapters are not nullable.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "switch")

  @Volatile
  private var constructorRef: Constructor<TimetableLinks>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TimetableLinks").append(')') }

  override fun fromJson(reader: JsonReader): TimetableLinks {
    var lines: ArrayList<Line>? = null
    var directions: ArrayList<DirectionObject>? = null
    var switch: Link? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null list is rejected with an error naming both the property and the JSON
            // key, rather than becoming an empty list.
            lines = arrayListOfLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines",
                "transmodel:line", reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            directions = arrayListOfDirectionObjectAdapter.fromJson(reader) ?: 
                throw Util.unexpectedNull("directions", "transmodel:direction", reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            // An explicit null is accepted and still clears the bit, so the constructor receives
            // null as given instead of the default, which is also null.
            switch = nullableLinkAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means bits 0 to 2 were all cleared, so every key appeared.
    if(mask0 == 0xFFFFFFF8.toInt()) {
      return TimetableLinks(
          lines = lines as ArrayList<Line>,
          directions = directions as ArrayList<DirectionObject>,
          switch = switch
      )
    }
    val localConstructor = this.constructorRef ?: 
        TimetableLinks::class.java.getDeclaredConstructor(ArrayList::class.java,
        ArrayList::class.java, Link::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Example: JSON with only transmodel:line leaves mask 0xFFFFFFFE, with bits 1 and 2 still set.
    // directions therefore defaults to an empty list and switch to null.
    return localConstructor.newInstance(lines, directions, switch, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: TimetableLinks?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transmodel:line")
    arrayListOfLineAdapter.toJson(writer, value_.lines)
    writer.name("transmodel:direction")
    arrayListOfDirectionObjectAdapter.toJson(writer, value_.directions)
    writer.name("switch")
    nullableLinkAdapter.toJson(writer, value_.switch)
    writer.endObject()
  }
}
