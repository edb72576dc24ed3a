/*
 * Converts ChargeEmbeds to and from a JSON object holding "journeys" and "retail" lists and an
 * optional "operator", handing each value to an adapter taken from the Moshi instance at
 * construction. fromJson tracks with a bit mask which keys appeared and rejects an explicit null
 * for either list. It builds the object directly when all three keys were present, or through the
 * cached defaults constructor otherwise. toJson writes the three names in a fixed order.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargeEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargeEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("journeys",
      "retail",
      "operator")

  private val listOfChargeJourneyAdapter: JsonAdapter<List<ChargeJourney>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChargeJourney::class.java),
      emptySet(), "journeys")

  private val listOfChargeRetailAdapter: JsonAdapter<List<ChargeRetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChargeRetail::class.java),
      emptySet(), "retail")

  private val nullableChargeOperatorAdapter: JsonAdapter<ChargeOperator?> =
      moshi.adapter(ChargeOperator::class.java, emptySet(), "operator")

  @Volatile
  private var constructorRef: Constructor<ChargeEmbeds>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ChargeEmbeds").append(')')
    }

  override fun fromJson(reader: JsonReader): ChargeEmbeds {
    var journeys: List<ChargeJourney>? = null
    var retail: List<ChargeRetail>? = null
    var operator: ChargeOperator? = null
    // Bits 0, 1 and 2 stand for journeys, retail and operator, and each bit is cleared only after
    // its value is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the empty-list default, which only
          // an absent key receives.
          journeys = listOfChargeJourneyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("journeys", "journeys", reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          retail = listOfChargeRetailAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("retail", "retail", reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          // An explicit null also clears the bit, which yields the same null as the default would.
          operator = nullableChargeOperatorAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys seen gives 0xfffffff8, and the !! below cannot throw because each list bit is
    // cleared only after a non-null read. With only "operator" present the mask is 0xfffffffb, so
    // journeys and retail become empty lists.
    if (mask0 == (0xfffffff8).toInt()) {
      return ChargeEmbeds(
        journeys = journeys!!,
        retail = retail!!,
        operator = operator
      )
    } else {
      val localConstructor: Constructor<ChargeEmbeds> = this.constructorRef ?:
          ChargeEmbeds::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          ChargeOperator::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments whose bit is still set, such as a null journeys, are passed but replaced by
      // their defaults.
      return localConstructor.newInstance(
          journeys,
          retail,
          operator,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChargeEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("journeys")
    listOfChargeJourneyAdapter.toJson(writer, value_.journeys)
    writer.name("retail")
    listOfChargeRetailAdapter.toJson(writer, value_.retail)
    writer.name("operator")
    nullableChargeOperatorAdapter.toJson(writer, value_.operator)
    writer.endObject()
  }
}
