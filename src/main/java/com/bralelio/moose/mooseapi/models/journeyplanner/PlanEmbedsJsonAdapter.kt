/*
 * Converts PlanEmbeds to and from a JSON object whose only recognised key, "plan:leg", holds an
 * array of Leg objects. The array is read and written by a list adapter that Moshi supplies at
 * construction, so Leg's own adapter decides the shape of each element. fromJson and toJson only
 * forward to readPlanEmbeds and writePlanEmbeds.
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
 * JsonAdapter for [PlanEmbeds].
 */
class PlanEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<PlanEmbeds>() {
  /**
   * selectName returns 0 for "plan:leg" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plan:leg")

  private val arrayListOfLegAdapter: JsonAdapter<ArrayList<Leg>> =
      moshi.adapter<ArrayList<Leg>>(Types.newParameterizedType(ArrayList::class.java, Leg::class.java), setOf(), "legs")

  override fun fromJson(reader: JsonReader): PlanEmbeds? = readPlanEmbeds(reader)

  override fun toJson(writer: JsonWriter, value: PlanEmbeds?) {
    writePlanEmbeds(writer, value)
  }

  fun readPlanEmbeds(reader: JsonReader): PlanEmbeds {
    var legs: ArrayList<Leg>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array throws with the JSON path instead of storing null. If the key
        // appears twice, the later array replaces the earlier one.
        0 -> legs = arrayListOfLegAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'legs' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key is absent, legs comes from a newly built no-argument PlanEmbeds.
    return PlanEmbeds(legs ?: PlanEmbeds().legs)
  }

  fun writePlanEmbeds(writer: JsonWriter, value: PlanEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan:leg")
    arrayListOfLegAdapter.toJson(writer, value.legs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PlanEmbeds)"
}
