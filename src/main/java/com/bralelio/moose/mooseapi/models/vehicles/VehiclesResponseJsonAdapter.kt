/*
 * Reads and writes VehiclesResponse as a JSON object whose only known key, "features", holds an
 * array of vehicles. Each element is converted by whatever adapter Moshi resolves for ArrayList of
 * Vehicle. Any other key is skipped on read.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VehiclesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VehiclesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("features")

  /**
   * Looked up from Moshi when this adapter is constructed, so Moshi must already be able to adapt
   * Vehicle at that point.
   */
  private val arrayListOfVehicleAdapter: JsonAdapter<ArrayList<Vehicle>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Vehicle::class.java),
      emptySet(), "vehicles")

  override fun fromJson(reader: JsonReader): VehiclesResponse? = readVehiclesResponse(reader)

  override fun toJson(writer: JsonWriter, value: VehiclesResponse?) =
      writeVehiclesResponse(writer, value)

  public fun readVehiclesResponse(reader: JsonReader): VehiclesResponse {
    var _vehicles: ArrayList<Vehicle>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        0 -> {
          _vehicles = arrayListOfVehicleAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'vehicles' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "features" key gives the default empty list, whereas an explicit null has already
    // thrown in the loop above.
    val defaultInstance = VehiclesResponse()
    return VehiclesResponse(_vehicles ?: defaultInstance.vehicles)
  }

  public fun writeVehiclesResponse(writer: JsonWriter, value: VehiclesResponse?) {
    // Always writes the "features" key, so an empty list is written as [].
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("features")
    arrayListOfVehicleAdapter.toJson(writer, value.vehicles)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("VehiclesResponse").append(')')
  }
}
