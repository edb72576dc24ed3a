/*
 * Converts VehicleProperties to and from a JSON object with Moshi, where fromJson and toJson only
 * delegate to readVehicleProperties and writeVehicleProperties. Reading matches each key against
 * the fixed options list by index and fills absent keys from a default-constructed instance.
 * Writing always emits all three keys in the same order.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehiclePropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleProperties>() {
  /**
   * Index order here must match the when branches in readVehicleProperties: 0 is "line", 1 is
   * "vehicle" and 2 is "bearing".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("line",
      "vehicle",
      "bearing")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "location")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bearing")

  override fun fromJson(reader: JsonReader): VehicleProperties? = readVehicleProperties(reader)

  override fun toJson(writer: JsonWriter, value: VehicleProperties?) =
      writeVehicleProperties(writer, value)

  /**
   * A key present with JSON null throws JsonDataException, while a missing key falls back to its
   * default; for example {"bearing": 90} yields location "", vehicle "" and bearing 90.
   */
  public fun readVehicleProperties(reader: JsonReader): VehicleProperties {
    var _line: String? = null
    var _vehicle: String? = null
    var _bearing: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and a repeated key overwrites the value
      // read before it.
      when (reader.selectName(options)) {

        0 -> {
          _line = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'location' was null at ${reader.path}")
        }

        1 -> {
          _vehicle = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'vehicle' was null at ${reader.path}")
        }

        2 -> {
          _bearing = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'bearing' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only to read the constructor's declared defaults, so the fallbacks here follow any
    // change to those defaults.
    val defaultInstance = VehicleProperties()
    return VehicleProperties(_line ?: defaultInstance.location, _vehicle ?: defaultInstance.vehicle,
        _bearing ?: defaultInstance.bearing)
  }

  public fun writeVehicleProperties(writer: JsonWriter, value: VehicleProperties?) {
    // Null values are rejected here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("line")
    stringAdapter.toJson(writer, value.location)
    writer.name("vehicle")
    stringAdapter.toJson(writer, value.vehicle)
    writer.name("bearing")
    intAdapter.toJson(writer, value.bearing)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("VehicleProperties").append(')')
  }
}
