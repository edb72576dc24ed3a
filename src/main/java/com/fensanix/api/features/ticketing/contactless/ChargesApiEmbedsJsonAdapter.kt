/*
 * Converts ChargesApiEmbeds to and from a JSON object holding one "charges" array, and each
 * element is read and written by Moshi's adapter for Charge. Reading tracks in mask0 whether
 * charges was present. If it was, the constructor is called directly; otherwise Kotlin's defaults
 * constructor, found by reflection and cached in constructorRef, supplies the default list.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargesApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargesApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("charges")

  private val listOfChargeAdapter: JsonAdapter<List<Charge>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Charge::class.java), emptySet(),
      "charges")

  @Volatile
  private var constructorRef: Constructor<ChargesApiEmbeds>? = null

  override fun toString(): String {
    val generated = "GeneratedJsonAdapter(ChargesApiEmbeds)"
    val result = StringBuilder(38)
    result.append(generated)
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): ChargesApiEmbeds {
    reader.beginObject()
    var charges: List<Charge>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          charges = listOfChargeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("charges",
              "charges", reader)
          // Clearing bit 0 marks charges as supplied; an explicit JSON null never reaches this
          // line because the line above throws.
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
    // Example: with charges present, mask0 is -1 and 0xfffffffe, which equals this constant; an
    // object without the key leaves -1 and takes the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChargesApiEmbeds(
          charges = charges as List<Charge>) 
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChargesApiEmbeds> = this.constructorRef ?:
          ChargesApiEmbeds::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing null charges with bit 0 set lets the constructor ignore that argument and use its
      // default.
      return localConstructor.newInstance(
          charges,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChargesApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("charges")
    listOfChargeAdapter.toJson(writer, value_.charges)
    writer.endObject()
  }
}
