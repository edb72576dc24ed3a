/*
 * Converts LineEmbeds to and from a JSON object with the keys "transmodel:operator" and "brand",
 * handing each value to a nullable adapter from Moshi. fromJson records which keys it saw in a bit
 * mask. It then picks between the plain constructor and a cached defaults constructor found by
 * reflection. toJson writes both keys in a fixed order.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LineEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<LineEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transmodel:operator", "brand")

  private val nullableLineOperatorAdapter: JsonAdapter<LineOperator?> =
      moshi.adapter<LineOperator?>(LineOperator::class.java, emptySet(), "operator")

  private val nullableLineBrandAdapter: JsonAdapter<LineBrand?> =
      moshi.adapter<LineBrand?>(LineBrand::class.java, emptySet(), "brand")

  @Volatile
  private var constructorRef: Constructor<LineEmbeds>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LineEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): LineEmbeds {
    var operator: LineOperator? = null
    var brand: LineBrand? = null
    // Bit 0 tracks the operator and bit 1 the brand; a bit stays set while its key is missing from
    // the object.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          operator = nullableLineOperatorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          brand = nullableLineBrandAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys appeared, even if either held JSON
    // null.
    return if (mask0 == -4) {
      LineEmbeds(
        operator = operator,
        brand = brand
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LineEmbeds> = this.constructorRef ?:
          LineEmbeds::class.java.getDeclaredConstructor(LineOperator::class.java,
          LineBrand::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Example: if only "brand" is present, mask0 is -3, so bit 0 is still set and the
      // constructor uses the declared default for operator while keeping the parsed brand; the
      // final null fills the marker parameter.
      localConstructor.newInstance(
          operator,
          brand,
          mask0,
          null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LineEmbeds?) {
    // A null value is refused; wrapping the adapter with nullSafe() lets Moshi write JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("transmodel:operator")
    nullableLineOperatorAdapter.toJson(writer, value_.operator)

    writer.name("brand")
    nullableLineBrandAdapter.toJson(writer, value_.brand)

    writer.endObject()
  }
}
