/*
 * Converts between a JSON object holding an "alert" array and a DisruptionsResponseEmbeds, passing
 * each array element to the DisruptionAlert adapter obtained from Moshi. fromJson reads the
 * object's names once and keeps the last list it parsed. If the key never appears, it falls back
 * to a default instance's alerts. toJson always writes the single "alert" key.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DisruptionsResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<DisruptionsResponseEmbeds>() {
  /**
   * selectName returns 0 for "alert", the only name in this list, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alert")

  private val arrayListOfDisruptionAlertAdapter: JsonAdapter<ArrayList<DisruptionAlert>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DisruptionAlert::class.java),
      setOf(), "alerts")

  override fun toString(): String = "GeneratedJsonAdapter(DisruptionsResponseEmbeds)"

  override fun fromJson(reader: JsonReader): DisruptionsResponseEmbeds? {
    var alerts: ArrayList<DisruptionAlert>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here instead of falling back to the default. If "alert"
          // appears twice, the later array replaces the earlier one.
          alerts = arrayListOfDisruptionAlertAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'alerts' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties take the values of a default instance.
    val result = DisruptionsResponseEmbeds()
    return DisruptionsResponseEmbeds(
        alerts = alerts ?: result.alerts
    )
  }

  override fun toJson(writer: JsonWriter, value: DisruptionsResponseEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alert")
    arrayListOfDisruptionAlertAdapter.toJson(writer, value.alerts)
    writer.endObject()
  }
}
