/*
 * Converts Plan to and from a JSON object with an "_embedded" object, handled by the PlanEmbeds
 * adapter, and an integer "paces". Reading keeps each known member in a nullable local and skips
 * unknown keys. It builds the Plan only after the object ends, so key order in the input does not
 * matter. Writing always emits both keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [Plan].
 */
class PlanJsonAdapter(moshi: Moshi) : JsonAdapter<Plan>() {
  /**
   * The position of each name sets the index that readPlan branches on: "_embedded" is 0 and
   * "paces" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "paces")

  private val planEmbedsAdapter: JsonAdapter<PlanEmbeds> = moshi.adapter<PlanEmbeds>(PlanEmbeds::class.java, setOf(), "embeds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(), "paces")

  override fun fromJson(reader: JsonReader): Plan? = readPlan(reader)

  override fun toJson(writer: JsonWriter, value: Plan?) {
    writePlan(writer, value)
  }

  fun readPlan(reader: JsonReader): Plan {
    var embeds: PlanEmbeds? = null
    var paces: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> embeds = planEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
        // A null or non-integer paces fails. For example, {"paces": 3} gives paces 3, with embeds
        // taken from a default Plan.
        1 -> paces = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'paces' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis builds a no-argument Plan only when its member was missing, so a fully populated
    // input constructs no default at all.
    return Plan(embeds ?: Plan().embeds, paces ?: Plan().paces)
  }

  fun writePlan(writer: JsonWriter, value: Plan?) {
    if (value == null) {
      // This adapter cannot write null itself. Callers needing nullable values wrap it with
      // nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    planEmbedsAdapter.toJson(writer, value.embeds)
    writer.name("paces")
    intAdapter.toJson(writer, value.paces)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Plan)"
}
