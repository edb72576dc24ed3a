/*
 * Converts a LineBrandLinks to and from a JSON object with the keys "logo" and "self", handing
 * each value to a Link adapter obtained from Moshi. fromJson reads the keys in any order and skips
 * unknown ones. If "logo" was present it uses the plain constructor; otherwise it uses a defaults
 * constructor found by reflection and cached in constructorRef. In both cases "self" is then
 * assigned as a property. toJson writes both keys in a fixed order.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LineBrandLinksJsonAdapter(moshi: Moshi) : JsonAdapter<LineBrandLinks>() {
  /**
   * Index 0 matches "logo" and index 1 matches "self"; selectName returns -1 for any other key,
   * which is then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logo", "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter<Link?>(Link::class.java,
      emptySet(), "logo")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
      "self")

  @Volatile
  private var constructorRef: Constructor<LineBrandLinks>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LineBrandLinks").append(')')
  }

  override fun fromJson(reader: JsonReader): LineBrandLinks {
    var logo: Link? = null
    var _link: Link? = null
    // Bit 0 is cleared once "logo" is read; while it stays set, the constructor is told to use the
    // declared default for logo.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          logo = nullableLinkAdapter.fromJson(reader)
          mask0 = -2
        }
        1 -> {
          // An explicit JSON null for "self" fails here, while a missing key just leaves _link
          // null so the object keeps its own self value.
          _link = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so logo was given (possibly as JSON null) and the plain
    // constructor can take it directly.
    val result: LineBrandLinks = if (mask0 == -2) {
      LineBrandLinks(
        logo = logo
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LineBrandLinks> = this.constructorRef ?:
          LineBrandLinks::class.java.getDeclaredConstructor(Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Passing -1 keeps bit 0 set, so the defaults constructor substitutes the declared default
      // for logo; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          logo,
          mask0,
          null
        )
    }
    // "self" is not a constructor parameter, so it is applied after construction
    result.self = _link?.let{ _link } ?: result.self
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LineBrandLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("logo")
    nullableLinkAdapter.toJson(writer, value_.logo)

    writer.name("self")
    linkAdapter.toJson(writer, value_.self)

    writer.endObject()
  }
}
