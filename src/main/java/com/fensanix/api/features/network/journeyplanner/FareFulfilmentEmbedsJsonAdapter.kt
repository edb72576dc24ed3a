/*
 * Converts FareFulfilmentEmbeds to and from JSON, handing the leg list to a list adapter obtained
 * from Moshi. While reading, a bit mask records whether the leg key appeared. If it did, the
 * primary constructor is called directly; if not, a reflective constructor that takes the mask
 * lets the class apply its own default. Writing always emits the leg key.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FareFulfilmentEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FareFulfilmentEmbeds>() {
  /**
   * For selectName, index 0 means the key leg and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("leg")

  private val listOfFareFulfilmentEmbedsLegAdapter: JsonAdapter<List<FareFulfilmentEmbedsLeg>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FareFulfilmentEmbedsLeg::class.java),
      emptySet(), "legs")

  @Volatile
  private var constructorRef: Constructor<FareFulfilmentEmbeds>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FareFulfilmentEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): FareFulfilmentEmbeds {
    var legs: List<FareFulfilmentEmbedsLeg>? = null
    // Starts with every bit set; clearing bit 0 marks leg as read, so 0xfffffffe afterwards means
    // no default is needed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for leg is rejected, not replaced by the default.
          legs = listOfFareFulfilmentEmbedsLegAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("legs", "leg", reader)
          // "legs" was present, so its default is not needed.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return FareFulfilmentEmbeds(
          legs = legs!!
      )
    } else {
      // Looked up once and cached in the volatile field; the Int mask and marker parameters select
      // the constructor Kotlin provides for default arguments.
      val localConstructor: Constructor<FareFulfilmentEmbeds> = this.constructorRef ?:
          FareFulfilmentEmbeds::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          legs,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FareFulfilmentEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("leg")
    listOfFareFulfilmentEmbedsLegAdapter.toJson(writer, value_.legs)
    writer.endObject()
  }
}
