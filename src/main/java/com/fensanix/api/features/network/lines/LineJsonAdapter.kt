/*
 * Converts a Line to and from a JSON object of ten keys, passing strings, colours, embeds and
 * links to adapters obtained from Moshi. fromJson loops over the keys in any order, skips unknown
 * ones, stores each value in a local and clears one mask bit per key found. If every key appeared,
 * it calls the primary constructor directly. Otherwise it calls a defaults constructor found by
 * reflection and cached in constructorRef, passing the mask so missing values take their declared
 * defaults. toJson writes all ten keys in the same fixed order.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Colours
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LineJsonAdapter(moshi: Moshi) : JsonAdapter<Line>() {
  /**
   * Option indexes follow this list, so index n in fromJson is the nth name here and owns mask bit
   * n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "title", "description", "detail",
      "colors", "_embedded", "_links", "href", "operator")

  /**
   * One non-null string adapter serves id, name, description and href, and the nullable one serves
   * title, detail and operator.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "_title")

  private val coloursAdapter: JsonAdapter<Colours> = moshi.adapter<Colours>(Colours::class.java,
      emptySet(), "colors")

  private val lineEmbedsAdapter: JsonAdapter<LineEmbeds> =
      moshi.adapter<LineEmbeds>(LineEmbeds::class.java, emptySet(), "embeds")

  private val lineLinksAdapter: JsonAdapter<LineLinks> =
      moshi.adapter<LineLinks>(LineLinks::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<Line>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Line").append(')')
  }

  override fun fromJson(reader: JsonReader): Line {
    var id: String? = null
    var shortName: String? = null
    var _title: String? = null
    var description: String? = null
    var detail: String? = null
    var colors: Colours? = null
    var _embedded: LineEmbeds? = null
    var links: LineLinks? = null
    var _href: String? = null
    var _operator: String? = null
    // Ten bits, 0 to 9, start set; each is cleared when its key is read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Required keys throw on an explicit JSON null, naming both the property and the JSON
          // key; a missing key only leaves its bit set.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName", "name", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          _title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          colors = coloursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors", "colors", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          _embedded = lineEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds", "_embedded", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          links = lineLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          _href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_href", "href", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          _operator = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with the low ten bits cleared, so every key was read and each required local is
    // non-null, which makes the !! casts hold.
    return if (mask0 == -1024) {
      Line(
         id = id!!,
         shortName = shortName!!,
         _title = _title,
         description = description!!,
         detail = detail,
         colors = colors!!,
         embeds = _embedded!!,
         links = links!!,
         _href = _href!!,
         _operator = _operator
       )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Line> = this.constructorRef ?:
          Line::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Colours::class.java, LineEmbeds::class.java, LineLinks::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Example: if only "detail" is missing, mask0 is -1024 plus 16, that is -1008, and bit 4
      // tells the constructor to use the default for detail; the final null fills the marker
      // parameter.
      localConstructor.newInstance(
          id,
          shortName,
          _title,
          description,
          detail,
          colors,
          _embedded,
          links,
          _href,
          _operator,
          mask0,
          null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Line?) {
    // A null value is refused here; wrapping the adapter with nullSafe() lets Moshi write JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("name")
    stringAdapter.toJson(writer, value_.shortName)

    // Title, detail and operator go through the nullable adapter, so a null property value is
    // passed on to the writer rather than rejected; title and operator come from the _title and
    // _operator properties.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_._title)

    writer.name("description")
    stringAdapter.toJson(writer, value_.description)

    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)

    writer.name("colors")
    coloursAdapter.toJson(writer, value_.colors)

    writer.name("_embedded")
    lineEmbedsAdapter.toJson(writer, value_.embeds)

    writer.name("_links")
    lineLinksAdapter.toJson(writer, value_.links)

    writer.name("href")
    stringAdapter.toJson(writer, value_._href)

    writer.name("operator")
    nullableStringAdapter.toJson(writer, value_._operator)

    writer.endObject()
  }
}
