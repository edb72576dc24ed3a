/*
 * Reads a bike-share embeds object where the "station" key holds a list of stations and every
 * other key names a group holding a list of vehicles. fromJson walks the object's keys once,
 * sending each value to a station or vehicle list adapter and gathering the results into
 * BikeShareApiEmbeds, while toJson writes only an empty object.
 */
package com.fensanix.features.explore.api.adapter

import com.fensanix.api.features.network.vehicles.BikeShareApiEmbeds
import com.fensanix.api.features.network.vehicles.BikeShareStation
import com.fensanix.api.features.network.vehicles.BikeShareVehicle
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BikeShareApiEmbedsJsonAdapter : JsonAdapter<BikeShareApiEmbeds>() {
    override fun fromJson(reader: JsonReader): BikeShareApiEmbeds? {
        // Keyed by JSON property name, so {"bike":[...],"scooter":[...]} gives two entries.
        val vehicles = HashMap<String, MutableList<BikeShareVehicle>>()
        val stations = mutableListOf<BikeShareStation>()

        // Built again on each call, with the app's adapters added.
        val moshi = JsonConverter.addAdapters(Moshi.Builder())
            .build()
        // Created once before the loop and reused for every vehicle key.
        val bikeVehiclesAdapter = moshi.adapter<MutableList<BikeShareVehicle>>(
            Types.newParameterizedType(List::class.java, BikeShareVehicle::class.java)
        )

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 and consumes the name only for "station"; any other key gives -1 and stays
            // unread, so nextName below can still read it.
            val nameIndex = reader.selectName(JsonReader.Options.of("station"))

            if (nameIndex != -1) {
                when (nameIndex) {
                    0 -> { //Station
                        val bikeSharePlaces = moshi.adapter<MutableList<BikeShareStation>>(
                            Types.newParameterizedType(List::class.java, BikeShareStation::class.java)
                        )
                            .fromJson(reader.nextSource())
                            ?: mutableListOf()

                        // Appends, so a repeated "station" key adds to the earlier stations.
                        stations.addAll(bikeSharePlaces)
                    }
                    else -> {}
                }
            } else { //Vehicle
                // A JSON null value gives an empty list; if parsing throws, that key gets no
                // entry.
                try {
                    val name = reader.nextName()
                    val vehiclesList =
                        bikeVehiclesAdapter.fromJson(reader.nextSource()) ?: mutableListOf()
                    // A repeated vehicle key replaces the earlier list.
                    vehicles[name] = vehiclesList
                } catch (e: Exception) {
                    //Skip
                }
            }
        }
        reader.endObject()

        return BikeShareApiEmbeds(vehicles, ArrayList(stations))
    }

    /**
     * Always writes {}, whatever value holds.
     */
    override fun toJson(writer: JsonWriter, value: BikeShareApiEmbeds?) {
        writer.beginObject()
        writer.endObject()
    }
}
