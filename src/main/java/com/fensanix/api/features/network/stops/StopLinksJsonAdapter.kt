/*
 * Reads and writes StopLinks JSON, passing each link to a Link adapter and the line list to an
 * ArrayList<Line> adapter. fromJson records which of the five keys appeared in a bitmask. When all
 * five appear, it calls the primary constructor directly. Otherwise it calls the defaults
 * constructor through reflection, so absent keys take their declared defaults. toJson writes all
 * five keys in the same fixed order.
 */
package com.fensanix.api.features.network.stops

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StopLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "visits", "vehicles",
      "shapes", "transmodel:line")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "visits")

  private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Line::class.java), emptySet(),
      "lines")

  @Volatile
  private var constructorRef: Constructor<StopLinks>? = null

  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(StopLinks)") }

  override fun fromJson(reader: JsonReader): StopLinks {
    // All bits start set, and each key found clears its bit: self bit 0, visits bit 1, vehicles
    // bit 2, shapes bit 3, lines bit 4. For example, with only self and lines present, -1 and
    // 1.inv() and 16.inv() gives 0xFFFFFFEE, which sends the reader down the defaults path.
    var _flag = -1
    var self: Link? = null
    var visits: Link? = null
    var vehicles: Link? = null
    var shapes: Link? = null
    var lines: ArrayList<Line>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for self throws here. An absent self key falls back to the
          // default Link("") instead.
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
          _flag = _flag and 1.inv()
        }
        1 -> {
          // visits, vehicles and shapes accept JSON null, which leaves the field null.
          visits = nullableLinkAdapter.fromJson(reader)
          _flag = _flag and 2.inv()
        }
        2 -> {
          vehicles = nullableLinkAdapter.fromJson(reader)
          _flag = _flag and 4.inv()
        }
        3 -> {
          shapes = nullableLinkAdapter.fromJson(reader)
          _flag = _flag and 8.inv()
        }
        4 -> {
          lines = arrayListOfLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines",
              "transmodel:line", reader)
          _flag = _flag and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means bits 0 to 4 are all cleared, so every key was seen.
    if (_flag == 0xffffffe0.toInt()) {
      // Every field was present, invoke the constructor directly
      return StopLinks(self!!, visits, vehicles, shapes, lines!!)
    }
    // The constructor is looked up once and cached in the volatile field. Concurrent first calls
    // may each look it up, and either result is stored.
    val localConstructor: Constructor<StopLinks> = this.constructorRef ?:
        StopLinks::class.java.getDeclaredConstructor(Link::class.java, Link::class.java,
        Link::class.java, Link::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults. The trailing null
    // fills the marker parameter.
    val result = localConstructor.newInstance(self, visits, vehicles, shapes, lines, _flag, null)
    return result
  }

  override fun toJson(writer: JsonWriter, value_: StopLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("visits")
    nullableLinkAdapter.toJson(writer, value_.visits)
    writer.name("vehicles")
    nullableLinkAdapter.toJson(writer, value_.vehicles)
    writer.name("shapes")
    nullableLinkAdapter.toJson(writer, value_.shapes)
    writer.name("transmodel:line")
    arrayListOfLineAdapter.toJson(writer, value_.lines)
    writer.endObject()
  }
}
