/*
 * Reads and writes LinkedHal values, whose "_links" member is a constructor parameter of type L
 * and whose "_embedded" member is a mutable Embeds property set after construction. fromJson
 * tracks only the links parameter in its bit mask. Embeds is tracked by a separate flag, so an
 * absent key leaves the value the constructor gave. The synthetic defaults constructor is looked
 * up reflectively once and cached in a volatile field.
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

class LinkedHalJsonAdapter<L : Links?>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<LinkedHal<L>>() {
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [L], but received ${types.size}"
    }
  }

  /**
   * Order matters here: index 0 is "_links" and 1 is "_embedded", the reverse of HalJsonAdapter
   * and SingleHalJsonAdapter.
   */
  private val options: Options = Options.of("_links", "_embedded")

  private val nullableLNullableLinksAdapter: JsonAdapter<L> =
      moshi.adapter<L>(types[0], emptySet(), "links")

  private val nullableEmbedsAdapter: JsonAdapter<Embeds> =
      moshi.adapter<Embeds>(Embeds::class.java, emptySet(), "embeds")

  @Volatile
  private var constructorRef: Constructor<LinkedHal<L>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LinkedHal)"

  override fun fromJson(reader: JsonReader): LinkedHal<L> {
    var links: L? = null
    var embeds: Embeds? = null
    // setEmbeds separates a present key holding null from an absent key; only in the first case is
    // the property overwritten, with null.
    var setEmbeds = false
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
          links = nullableLNullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          embeds = nullableEmbedsAdapter.fromJson(reader)
          setEmbeds = true
        }
      }
    }
    reader.endObject()
    // Only bit 0 is tracked, so 0xfffffffe means "_links" was read. Otherwise the defaults
    // constructor receives mask0 = -1 and fills in links itself.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NARROWED_TYPE")
      val result = LinkedHal(
          links
      )
      if (setEmbeds) {
        result.embeds = embeds
      }
      result
    } else {
      // Reflectively invoke the synthetic defaults constructor, then initialize with parsed data
      val localConstructor: Constructor<LinkedHal<L>> = this.constructorRef ?:
      @Suppress("UNCHECKED_CAST")
          (LinkedHal::class.java.getDeclaredConstructor(
          Links::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ) as Constructor<LinkedHal<L>>)
          .also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot of the synthetic constructor.
      val result = localConstructor.newInstance(links, mask0, null)
      if (setEmbeds) {
        result.embeds = embeds
      }
      result
    }
  }

  override fun toJson(writer: JsonWriter, value_: LinkedHal<L>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    nullableLNullableLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    nullableEmbedsAdapter.toJson(writer, value_.embeds)
    writer.endObject()
  }
}
