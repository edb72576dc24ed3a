/*
 * Reads and writes SingleHal values with an "_embedded" member of type argument E, which may be
 * null, and a "_links" member always read with the Links adapter. fromJson clears one mask bit per
 * member found. When both were found it uses the plain constructor; otherwise it uses the cached
 * synthetic defaults constructor, so missing members take their declared defaults.
 */
package com.fensanix.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class SingleHalJsonAdapter<E : Embeds?>(moshi: Moshi, types: Array<out Type>)
    : JsonAdapter<SingleHal<E>>() {
  init {
    // Exactly one type argument is expected, bound to E; links has the fixed type Links and needs
    // none.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [E], but received ${types.size}"
    }
  }

  private val options: Options = Options.of("_embedded", "_links")

  private val nullableENullableEmbedsAdapter: JsonAdapter<E> =
      moshi.adapter<E>(types[0], emptySet(), "embeds")

  /**
   * Looked up by the Links class itself, so the "_links" value is always parsed as plain Links.
   */
  private val nullableLinksAdapter: JsonAdapter<Links> =
      moshi.adapter<Links>(Links::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<SingleHal<E>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SingleHal)"

  override fun fromJson(reader: JsonReader): SingleHal<E> {
    var embeds: E? = null
    var links: Links? = null
    // Bit 0 tracks "_embedded" and bit 1 tracks "_links"; -1 means neither was seen, and
    // 0xfffffffc means both were.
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
          embeds = nullableENullableEmbedsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          links = nullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NARROWED_TYPE")
      return SingleHal(
          embeds as E,
          links
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SingleHal<E>> = this.constructorRef ?:
      @Suppress("UNCHECKED_CAST")
          (SingleHal::class.java.getDeclaredConstructor(
          Embeds::class.java, Links::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ) as Constructor<SingleHal<E>>)
          .also { this.constructorRef = it }
      // Example: a body holding only "_embedded" yields mask0 = 0xfffffffe, so bit 1 stays set and
      // links is defaulted while the parsed embeds is kept.
      return localConstructor.newInstance(embeds, links, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SingleHal<E>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    // Both keys are always written; what a null embeds or links produces is decided by the member
    // adapter.
    nullableENullableEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
