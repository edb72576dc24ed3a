/*
 * Reads and writes PlanApiResponseEmbeds as a JSON object with the single key "plan:plan", and
 * hands the list itself to Moshi's adapter for List<Plan>. fromJson records whether that key
 * appeared. If it did, the class is built directly. If not, a cached reflective constructor gets a
 * mask, so plans keeps its default empty list.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlanApiResponseEmbedsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlanApiResponseEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plan:plan")

  private val listOfPlanAdapter: JsonAdapter<List<Plan>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Plan::class.java), emptySet(), "plans")

  @Volatile
  private var constructorRef: Constructor<PlanApiResponseEmbeds>? = null

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("PlanApiResponseEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): PlanApiResponseEmbeds {
    reader.beginObject()
    var plans: List<Plan>? = null
    // Bit mask of the properties that were not present and must take their defaults
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null value throws here instead of falling back to
          // the default.
          plans = listOfPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plans", "plan:plan", reader)
          // -2 clears bit 0, the bit for the only property, which marks plans as supplied.
          mask = -2
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      return PlanApiResponseEmbeds(
        plans = plans as List<Plan>,
      )
    }
    // This constructor takes the value, the mask and a marker, and it is looked up only once and
    // then kept in constructorRef. For example, {} leaves mask at -1, and because bit 0 is still
    // set, plans takes its default.
    val localConstructor: Constructor<PlanApiResponseEmbeds> = this.constructorRef
        ?: PlanApiResponseEmbeds::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    return localConstructor.newInstance(plans, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: PlanApiResponseEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan:plan")
    listOfPlanAdapter.toJson(writer, value_.plans)
    writer.endObject()
  }
}
