/*
 * Moshi adapter for CoverageApiEmbeds. fromJson walks the object, passes the "coverage" value to
 * an ArrayList<Coverage> adapter and skips every other key, then picks a constructor from a
 * one-bit mask. toJson writes the single coverage field and rejects a null root value.
 */
package com.fensanix.api.features.ticketing.coverage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverageApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoverageApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coverage")

  private val arrayListOfCoverageAdapter: JsonAdapter<ArrayList<Coverage>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Coverage::class.java),
      emptySet(), "coverage")

  @Volatile
  private var constructorRef: Constructor<CoverageApiEmbeds>? = null

  /**
   * Capacity 39 matches the result: 21 characters of prefix, 17 for the type name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CoverageApiEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): CoverageApiEmbeds {
    var coverage: ArrayList<Coverage>? = null
    // -1 means coverage is still unset; clearing bit 0 gives 0xfffffffe once the key has been
    // read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // A present but null "coverage" value raises a JsonDataException that names both the
          // property and the JSON key.
          coverage = arrayListOfCoverageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverage",
              "coverage", reader)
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
    if (mask == 0xfffffffe.toInt()) {
      return CoverageApiEmbeds(
          coverage!!
      )
    } else {
      val localConstructor: Constructor<CoverageApiEmbeds>? = constructorRef
      // The reflected defaults constructor is cached after first use. Two threads may both look it
      // up, which only repeats the work.
      val constructorToUse: Constructor<CoverageApiEmbeds> =
          localConstructor ?: CoverageApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return constructorToUse.newInstance(
          coverage,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CoverageApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coverage")
    arrayListOfCoverageAdapter.toJson(writer, value_.coverage)
    writer.endObject()
  }
}
