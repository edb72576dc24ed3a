/*
 * Converts a JSON object with a "self" member to and from Links, skipping every other key. A
 * missing "self" leaves bit 0 of the mask set, so the cached synthetic defaults constructor
 * supplies the declared default Link(""). A present "self" goes straight to the plain constructor.
 */
package com.fensanix.api

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinksJsonAdapter(moshi: Moshi) : JsonAdapter<Links>() {
  private val options: Options = Options.of("self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
      "self")

  @Volatile
  private var constructorRef: Constructor<Links>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Links)"

  override fun fromJson(reader: JsonReader): Links {
    var self: Link? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for "self" fails here with a JsonDataException naming the path,
          // rather than being replaced by the default.
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning "self" was read at least once; a repeated key
    // keeps the last value.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NARROWED_TYPE")
      Links(
          self as Link
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Links> = this.constructorRef ?:
      @Suppress("UNCHECKED_CAST")
          (Links::class.java.getDeclaredConstructor(Link::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it })
      // mask0 is -1 on this path, which tells the synthetic constructor to default self; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(self, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Links?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
