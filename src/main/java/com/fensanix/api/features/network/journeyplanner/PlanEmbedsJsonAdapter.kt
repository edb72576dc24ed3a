/*
 * Reads and writes PlanEmbeds as a JSON object with the keys "plan:leg" and "plan:fares", passing
 * each value to a Moshi adapter for its list type. fromJson walks the object once and records in a
 * bit mask which keys it saw. If both keys were present it calls the plain constructor; otherwise
 * it calls a reflective constructor that fills in defaults for the absent ones.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlanEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<PlanEmbeds>() {
  /**
   * selectName returns 0 for legs, 1 for fares and -1 for any other key, matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plan:leg", "plan:fares")

  private val arrayListOfLegAdapter: JsonAdapter<ArrayList<Leg>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Leg::class.java), setOf(),
      "legs")

  private val listOfPlanFareAdapter: JsonAdapter<List<PlanFare>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlanFare::class.java), setOf(),
      "fares")

  /**
   * Caches the defaults constructor so the reflective lookup runs once, and Volatile lets other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<PlanEmbeds>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PlanEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): PlanEmbeds {
    var legs: ArrayList<Leg>? = null
    var fares: List<PlanFare>? = null
    // Each set bit marks a parameter not yet read, with bit 0 for legs and bit 1 for fares, and
    // starting at -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than falling back to a default.
          legs = arrayListOfLegAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("legs", "plan:leg", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          fares = listOfPlanFareAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fares", "plan:fares", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only reading both keys clears bits 0 and 1, which leaves 0xFFFFFFFC.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlanEmbeds(legs as ArrayList<Leg>, fares as MutableList<PlanFare>)
    }
    // With only "plan:leg" present, mask0 is 0xFFFFFFFE, so bit 1 stays set and the constructor
    // uses the default for fares.
    val localConstructor: Constructor<PlanEmbeds> = this.constructorRef ?:
        PlanEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java, List::class.java, Int::
        class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(legs, fares, mask0, null)
  }

  /**
   * Both keys are always written, and a null value throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: PlanEmbeds?) {
     if (value_ == null) {
        throw
            NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan:leg")
    arrayListOfLegAdapter.toJson(writer, value_.legs)
    writer.name("plan:fares")
    listOfPlanFareAdapter.toJson(writer, value_.fares)
    writer.endObject()
  }
}
