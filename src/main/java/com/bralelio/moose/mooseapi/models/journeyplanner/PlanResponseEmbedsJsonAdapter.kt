/*
 * Converts PlanResponseEmbeds to and from a JSON object whose only recognised key is "plan:plan",
 * holding an array of Plan objects. The array goes through a list adapter obtained from Moshi,
 * which applies the Plan adapter to each element. fromJson and toJson forward to
 * readPlanResponseEmbeds and writePlanResponseEmbeds.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

/**
 * JsonAdapter for [PlanResponseEmbeds].
 */
class PlanResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<PlanResponseEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plan:plan")

  /**
   * Looked up once at construction and reused for every read and write. "plans" names the field in
   * Moshi's error message if no adapter can be found.
   */
  private val arrayListOfPlanAdapter: JsonAdapter<ArrayList<Plan>> =
      moshi.adapter<ArrayList<Plan>>(Types.newParameterizedType(ArrayList::class.java, Plan::class.java), setOf(), "plans")

  override fun fromJson(reader: JsonReader): PlanResponseEmbeds? = readPlanResponseEmbeds(reader)

  override fun toJson(writer: JsonWriter, value: PlanResponseEmbeds?) {
    writePlanResponseEmbeds(writer, value)
  }

  fun readPlanResponseEmbeds(reader: JsonReader): PlanResponseEmbeds {
    var plans: ArrayList<Plan>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array is rejected with its JSON path. A repeated key keeps the last
        // array.
        0 -> plans = arrayListOfPlanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'plans' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue drops both the key and its whole value, however deeply
          // nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Without the key, plans falls back to the default constructor's value, which is an empty
    // ArrayList.
    return PlanResponseEmbeds(plans ?: PlanResponseEmbeds().plans)
  }

  fun writePlanResponseEmbeds(writer: JsonWriter, value: PlanResponseEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even for an empty list, producing "plan:plan": [].
    writer.name("plan:plan")
    arrayListOfPlanAdapter.toJson(writer, value.plans)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PlanResponseEmbeds)"
}
