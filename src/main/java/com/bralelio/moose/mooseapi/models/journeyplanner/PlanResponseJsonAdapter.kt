/*
 * Converts PlanResponse to and from a JSON object with "_links" and "_embedded" members,
 * delegating each to the adapter Moshi provides for PlanResponseLinks and PlanResponseEmbeds.
 * Reading gathers both members in any order, skips everything else, and builds the PlanResponse
 * once the object ends. A missing member takes its value from a default PlanResponse. Writing
 * always emits "_links" first and "_embedded" second.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [PlanResponse].
 */
class PlanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlanResponse>() {
  /**
   * The order of names fixes indexes 0 and 1 used in readPlanResponse.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")

  private val planResponseLinksAdapter: JsonAdapter<PlanResponseLinks> = moshi.adapter<PlanResponseLinks>(PlanResponseLinks::class.java,
      setOf(), "links")

  private val planResponseEmbedsAdapter: JsonAdapter<PlanResponseEmbeds> = moshi.adapter<PlanResponseEmbeds>(PlanResponseEmbeds::class.java,
      setOf(), "embeds")

  override fun fromJson(reader: JsonReader): PlanResponse? = readPlanResponse(reader)

  override fun toJson(writer: JsonWriter, value: PlanResponse?) {
    writePlanResponse(writer, value)
  }

  fun readPlanResponse(reader: JsonReader): PlanResponse {
    var links: PlanResponseLinks? = null
    var embeds: PlanResponseEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A member that is present but null, such as "_links": null, throws JsonDataException with
        // the reader path. Only an absent member falls back to a default.
        0 -> links = planResponseLinksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
        1 -> embeds = planResponseEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"_embedded": {...}} yields the parsed embeds and links from PlanResponse(), whose
    // default is PlanResponseLinks().
    return PlanResponse(links ?: PlanResponse().links, embeds ?: PlanResponse().embeds)
  }

  fun writePlanResponse(writer: JsonWriter, value: PlanResponse?) {
    if (value == null) {
      // Null cannot be written here. Wrap the adapter with nullSafe() for nullable values.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    planResponseLinksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    planResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PlanResponse)"
}
