/*
 * Reads and writes PlanFareEmbeds as a JSON object with "fulfilment" and "passenger:class",
 * passing each value to a Moshi adapter. fromJson reads the keys in any order, skips unknown ones
 * and tracks in a mask whether fulfilment was seen, since fulfilment is the only parameter with a
 * default. A missing passenger class fails on both construction paths. A missing fulfilment sends
 * construction through a reflective constructor that supplies the empty-list default.
 */
package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlanFareEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<PlanFareEmbeds>() {
  /**
   * selectName returns 0 for fulfilment, 1 for passenger class and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fulfilment", "passenger:class")

  private val listOfFareFulfilmentAdapter: JsonAdapter<List<FareFulfilment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FareFulfilment::class.java),
      setOf(), "fulfilment")

  private val passengerClassAdapter: JsonAdapter<PassengerClass> =
      moshi.adapter(PassengerClass::class.java, setOf(), "passengerClass")

  @Volatile
  private var constructorRef: Constructor<PlanFareEmbeds>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PlanFareEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): PlanFareEmbeds {
    var fulfilment: List<FareFulfilment>? = null
    var passengerClass: PassengerClass? = null
    // Only bit 0 matters, and it stays set until fulfilment is read. passengerClass needs no bit
    // because it has no default and is checked for null instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fulfilment = listOfFareFulfilmentAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fulfilment", "fulfilment", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        // An explicit JSON null throws here, while an absent key is reported later as a missing
        // property.
        1 -> passengerClass = passengerClassAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("passengerClass", "passenger:class", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of 0xFFFFFFFE means bit 0 was cleared, so fulfilment came from the JSON and the
    // plain constructor is enough.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlanFareEmbeds(fulfilment as List<FareFulfilment>,
          passengerClass ?: throw Util.missingProperty("passengerClass", "passenger:class", reader))
    }
    // With no "fulfilment" key, mask0 stays -1, and passing that mask makes the constructor use
    // the empty-list default.
    val localConstructor: Constructor<PlanFareEmbeds> = this.constructorRef ?:
        PlanFareEmbeds::class.java.getDeclaredConstructor(List::class.java, PassengerClass::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(fulfilment,
        passengerClass ?: throw Util.missingProperty("passengerClass", "passenger:class", reader),
        mask0, null)
  }

  /**
   * Both keys are always written, and a null value throws, so callers that allow null must wrap
   * the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PlanFareEmbeds?) {
     if (value_ == null) {
        throw
            NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fulfilment")
    listOfFareFulfilmentAdapter.toJson(writer, value_.fulfilment)
    writer.name("passenger:class")
    passengerClassAdapter.toJson(writer, value_.passengerClass)
    writer.endObject()
  }
}
