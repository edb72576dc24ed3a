/*
 * Converts StopsApiEmbeds to and from a JSON object whose only recognised key, "naptan:stop",
 * holds a list of Stop values decoded by a delegate adapter obtained from Moshi. While reading, a
 * bit mask records whether that key was seen. The mask then chooses between the primary
 * constructor and a cached reflective defaults constructor. Writing always emits that single key.
 */
package com.fensanix.api.features.network.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StopsApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopsApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("naptan:stop")

  private val arrayListOfStopAdapter: JsonAdapter<ArrayList<Stop>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Stop::class.java),
      emptySet(), "stops")

  @Volatile
  private var constructorRef: Constructor<StopsApiEmbeds>? = null

  /**
   * The capacity of 36 is exactly the length of "GeneratedJsonAdapter(StopsApiEmbeds)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StopsApiEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): StopsApiEmbeds {
    var stops: ArrayList<Stop>? = null
    // Bit 0 stands for stops and stays set while the key is missing.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          stops = arrayListOfStopAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stops", "naptan:stop", reader)
          // Clearing bit 0 marks stops as present; a repeated key overwrites the earlier list, and
          // a JSON null throws before reaching this line.
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was absent, the reflective branch passes stops as null with bit 0 still set, so
    // the class's own default for stops is used.
    if (mask == 0xfffffffe.toInt()){
      // All parameters with defaults are set, invoke the constructor directly.
      @Suppress("UNCHECKED_CAST")
      return StopsApiEmbeds(
          stops!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StopsApiEmbeds> = this.constructorRef ?:
          StopsApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          stops,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StopsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("naptan:stop")
    arrayListOfStopAdapter.toJson(writer, value_.stops)
    writer.endObject()
  }
}
