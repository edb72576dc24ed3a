/*
 * Reads and writes HAL objects with "_embedded" and "_links" members as Hal values, resolving one
 * Moshi adapter per type argument. fromJson records in a bit mask which members appeared. It then
 * calls either the plain constructor or Kotlin's synthetic defaults constructor, and caches the
 * latter after its first reflective lookup.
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

class HalJsonAdapter<E : Embeds, L : Links?>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<Hal<E, L>>() {
  init {
    // types[0] is taken as E and types[1] as L, so the array order must match Hal's type
    // parameters.
    require(types.size == 2) {
      "TypeVariable mismatch: Expecting 2 types for generic type variables [E, L], but received ${types.size}"
    }
  }

  /**
   * selectName returns the index in this list, so 0 means "_embedded" and 1 means "_links";
   * reordering the names breaks the when branches below.
   */
  private val options: Options = Options.of("_embedded", "_links")

  private val nullableENullableEmbedsAdapter: JsonAdapter<E> =
      moshi.adapter<E>(types[0], emptySet(), "embeds")

  private val nullableLNullableLinksAdapter: JsonAdapter<L> =
      moshi.adapter<L>(types[1], emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<Hal<E, L>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Hal)"

  override fun fromJson(reader: JsonReader): Hal<E, L> {
    var embeds: E? = null
    var links: L? = null
    // Every bit starts set. Bit 0 is cleared when "_embedded" is read and bit 1 when "_links" is
    // read, and a JSON null still counts as read. A repeated key overwrites the earlier value.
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
          links = nullableLNullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. Example: with only "_links" present, mask0 is
    // 0xfffffffd, so bit 0 stays set and the defaults constructor supplies embeds.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NARROWED_TYPE")
      return Hal(
          embeds as E,
          links
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Hal<E, L>> = this.constructorRef ?:
      @Suppress("UNCHECKED_CAST")
          (Hal::class.java.getDeclaredConstructor(
          Embeds::class.java, Links::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ) as Constructor<Hal<E, L>>)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(embeds, links, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Hal<E, L>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    nullableENullableEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("_links")
    nullableLNullableLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
