/*
 * Converts Vehicle to and from a JSON object keyed "geometry", "properties" and "_embedded",
 * handing each value to the adapter Moshi supplies for Point, VehicleProperties or VehicleEmbeds.
 * readVehicle gathers values key by key and throws JsonDataException when any of the three is an
 * explicit null. Keys that never appeared are filled from a Vehicle built with no arguments.
 * writeVehicle emits all three keys in that same order and refuses a null Vehicle.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.callumtaylor.geojson.Point

class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {
  /**
   * The index of each name here is what selectName returns, and the when branches in readVehicle
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geometry",
      "properties", "_embedded")

  private val pointAdapter: JsonAdapter<Point> = moshi.adapter(Point::class.java, emptySet(),
      "location")

  private val vehiclePropertiesAdapter: JsonAdapter<VehicleProperties> =
      moshi.adapter(VehicleProperties::class.java, emptySet(), "properties")

  private val vehicleEmbedsAdapter: JsonAdapter<VehicleEmbeds> = moshi.adapter(
      VehicleEmbeds::class.java, emptySet(), "embeds")

  override fun fromJson(reader: JsonReader) = reader.readVehicle()

  override fun toJson(writer: JsonWriter, value: Vehicle?) {
    writer.writeVehicle(value)
  }

  fun JsonReader.readVehicle(): Vehicle {

    var location: Point? = null
    var properties: VehicleProperties? = null
    var embeds: VehicleEmbeds? = null

    beginObject()
    while (hasNext()) {
      // Unknown keys are skipped after their name is consumed, and a repeated known key overwrites
      // the earlier value.
      when (selectName(options)) {
        0 -> location = pointAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'location' was null at ${path}")
        1 -> properties = vehiclePropertiesAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'properties' was null at ${path}")
        2 -> embeds = vehicleEmbedsAdapter.fromJson(this) ?: throw JsonDataException(
            "Non-null value 'embeds' was null at ${path}")
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // For example {"geometry":{...}} keeps the parsed point and takes properties and embeds from
    // this default Vehicle.
    val result = Vehicle()
    return Vehicle(location = location ?: result.location,
        properties = properties ?: result.properties,
        embeds = embeds ?: result.embeds)
  }

  fun JsonWriter.writeVehicle(value: Vehicle?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    kotlin.run {
      beginObject()
      name("geometry")
      pointAdapter.toJson(this, value.location)
      name("properties")
      vehiclePropertiesAdapter.toJson(this, value.properties)
      name("_embedded")
      vehicleEmbedsAdapter.toJson(this, value.embeds)
      endObject()
    }
  }

  override fun toString() = "GeneratedJsonAdapter(Vehicle)"
}
