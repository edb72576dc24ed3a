/*
 * Converts PermitEmbeds to and from JSON objects with the keys passenger:class and coverage,
 * handing each value to a Moshi adapter for its type. fromJson records which keys it saw in a bit
 * mask. When both keys were present it calls the primary constructor; otherwise it calls Kotlin's
 * default-argument constructor, so missing properties get their declared defaults. toJson always
 * writes both keys.
 */
package com.fensanix.api.features.ticketing.permits

import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PermitEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermitEmbeds>() {

  /**
   * selectName returns the index in this list: 0 for passenger:class and 1 for coverage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("passenger:class",
      "coverage")

  private val arrayListOfPassengerClassAdapter: JsonAdapter<ArrayList<PassengerClass>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, PassengerClass::class.java),
      emptySet(), "passengerClasses")

  private val coverageAdapter: JsonAdapter<Coverage> = moshi.adapter(Coverage::class.java,
      emptySet(), "coverage")

  /**
   * Caches the reflected default-argument constructor. If two threads race, each may look it up
   * once, and either result can end up stored.
   */
  @Volatile
  private var constructorRef: Constructor<PermitEmbeds>? = null

  /**
   * The capacity 34 is the exact length of GeneratedJsonAdapter(PermitEmbeds).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PermitEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): PermitEmbeds? {
      var passengerClasses1: ArrayList<PassengerClass>? = null
      var coverage1: Coverage? = null
      // Each cleared bit marks a property that was read; set bits fall back to defaults.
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
                  // An explicit JSON null is rejected with a JsonDataException instead of falling
                  // back to the default list.
                  passengerClasses1 = arrayListOfPassengerClassAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("passengerClasses", "passenger:class", reader)
                  mask0 = mask0 and 0x1.inv()
              }
              1 -> {
                  coverage1 = coverageAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("coverage", "coverage", reader)
                  mask0 = mask0 and 0x2.inv()
              }
          }
      }
      reader.endObject()
      // When both bits are cleared, -1 and ~1 and ~2 gives -4, so every property came from JSON
      // and no defaults are needed.
      if (mask0 == -4) {
          return PermitEmbeds(
              passengerClasses = passengerClasses1 as ArrayList<PassengerClass>,
              coverage = coverage1 as Coverage
          )
      }
      val localConstructor: Constructor<PermitEmbeds> = this@PermitEmbedsJsonAdapter.constructorRef
              ?: PermitEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
                      Coverage::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
          this@PermitEmbedsJsonAdapter.constructorRef = it
      }
      // The trailing null fills the DefaultConstructorMarker parameter. If only coverage was
      // present, mask0 is -3, and the still-set bit 0 makes the constructor build the default
      // empty list.
      return localConstructor.newInstance(passengerClasses1, coverage1, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: PermitEmbeds?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("passenger:class")
      arrayListOfPassengerClassAdapter.toJson(writer, value_.passengerClasses)
      writer.name("coverage")
      coverageAdapter.toJson(writer, value_.coverage)
      writer.endObject()
  }
}
