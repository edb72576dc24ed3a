/*
 * Converts VehicleEmbeds to and from a JSON object whose only known key is "transmodel:line".
 * Reading skips every other key and accepts a null line. Writing always emits the key, with null
 * when there is no line.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.moose.mooseapi.models.lines.Line

class VehicleEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line")

  private val nullableLineAdapter: JsonAdapter<Line?> = moshi.adapter(Line::class.java,
      emptySet(), "line")

  override fun fromJson(reader: JsonReader) = reader.readVehicleEmbeds()

  override fun toJson(writer: JsonWriter, value: VehicleEmbeds?) {
    writer.writeVehicleEmbeds(value)
  }

  fun JsonReader.readVehicleEmbeds(): VehicleEmbeds {

    var line: Line? = null
    // Tracks whether the key appeared, so {"transmodel:line":null} keeps null as given and a
    // missing key takes the line from VehicleEmbeds().
    var lineIsSet = false

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          line = nullableLineAdapter.fromJson(this)
          lineIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    val result = VehicleEmbeds()
    return VehicleEmbeds(line = if (lineIsSet) line else result.line)
  }

  fun JsonWriter.writeVehicleEmbeds(value: VehicleEmbeds?) {
    if (value == null) {
      // A null VehicleEmbeds is rejected here; wrapping this adapter with Moshi's nullSafe()
      // writes JSON null before this point is reached.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    kotlin.run {
      beginObject()
      name("transmodel:line")
      nullableLineAdapter.toJson(this, value.line)
      endObject()
    }
  }

  override fun toString() = "GeneratedJsonAdapter(VehicleEmbeds)"
}
