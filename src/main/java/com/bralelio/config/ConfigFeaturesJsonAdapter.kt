/*
 * Reads and writes ConfigFeatures JSON objects, matching the seven field names against a prebuilt
 * options table and handing each value to one shared Moshi boolean adapter. fromJson gathers
 * values into nullable locals, skips keys it does not know, and builds the object only after the
 * closing brace, so a missing key or an explicit null fails with JsonDataException. toJson writes
 * all seven fields in a fixed order and rejects a null value.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigFeatures>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * the branches 0 to 6 in fromJson, or values land in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploreLiveBuses", "googlePay",
      "lineColours", "operatorNames", "passengerDisruptions", "timetableAllSwitch", "rewards")

  /**
   * A primitive boolean adapter serves all seven fields; the field name passed in is the only one
   * it is given.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "exploreLiveBuses")

  override fun fromJson(reader: JsonReader): ConfigFeatures {
    // Each local stays null until its key is read, which is how absent keys are found when the
    // object is built.
    var exploreLiveBuses: Boolean? = null
    var googlePay: Boolean? = null
    var lineColours: Boolean? = null
    var operatorNames: Boolean? = null
    var passengerDisruptions: Boolean? = null
    var timetableAllSwitch: Boolean? = null
    var rewards: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the name's index in options, or -1 for any other name; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once rather than counting as a missing key.
        0 -> exploreLiveBuses = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'exploreLiveBuses' was null at ${reader.path}")
        1 -> googlePay = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'googlePay' was null at ${reader.path}")
        2 -> lineColours = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lineColours' was null at ${reader.path}")
        3 -> operatorNames = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'operatorNames' was null at ${reader.path}")
        4 -> passengerDisruptions = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'passengerDisruptions' was null at ${reader.path}")
        5 -> timetableAllSwitch = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'timetableAllSwitch' was null at ${reader.path}")
        6 -> rewards = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rewards' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so for {"googlePay":true} the error names exploreLiveBuses
    // first.
    return ConfigFeatures(
        exploreLiveBuses = exploreLiveBuses ?: throw JsonDataException("Required property 'exploreLiveBuses' missing at ${reader.path}"),
        googlePay = googlePay ?: throw JsonDataException("Required property 'googlePay' missing at ${reader.path}"),
        lineColours = lineColours ?: throw JsonDataException("Required property 'lineColours' missing at ${reader.path}"),
        operatorNames = operatorNames ?: throw JsonDataException("Required property 'operatorNames' missing at ${reader.path}"),
        passengerDisruptions = passengerDisruptions ?: throw JsonDataException("Required property 'passengerDisruptions' missing at ${reader.path}"),
        timetableAllSwitch = timetableAllSwitch ?: throw JsonDataException("Required property 'timetableAllSwitch' missing at ${reader.path}"),
        rewards = rewards ?: throw JsonDataException("Required property 'rewards' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfigFeatures?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options table, and every field is always written, so
    // the output reads back through fromJson.
    writer.beginObject()
    writer.name("exploreLiveBuses")
    booleanAdapter.toJson(writer, value.exploreLiveBuses)
    writer.name("googlePay")
    booleanAdapter.toJson(writer, value.googlePay)
    writer.name("lineColours")
    booleanAdapter.toJson(writer, value.lineColours)
    writer.name("operatorNames")
    booleanAdapter.toJson(writer, value.operatorNames)
    writer.name("passengerDisruptions")
    booleanAdapter.toJson(writer, value.passengerDisruptions)
    writer.name("timetableAllSwitch")
    booleanAdapter.toJson(writer, value.timetableAllSwitch)
    writer.name("rewards")
    booleanAdapter.toJson(writer, value.rewards)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConfigFeatures)"
}
