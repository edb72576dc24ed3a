/*
 * Holds embedded bike share vehicles, grouped in a map by string key, along with a list of
 * stations, and flattens both into a Parcel. writeToParcel emits the map size, then each key with
 * its list size and vehicles, then the station count and stations. The Parcel constructor must
 * read in exactly that order, since parcel values carry no names.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds

/**
 * Embedded bike share vehicles and stations.
 *
 */
data class BikeShareApiEmbeds(
  var vehicles: Map<String, List<BikeShareVehicle>> = hashMapOf(),
  var stations: ArrayList<BikeShareStation> = arrayListOf()
) : Embeds(), Parcelable {
  constructor(parcel: Parcel) : this(
      mutableMapOf<String, List<BikeShareVehicle>>().apply {
        // Entries are rebuilt into mutableMapOf, which keeps the order they were read in.
        repeat(parcel.readInt()) {
          val key = parcel.readString()!!
          val count = parcel.readInt()
          // The list is presized to its count, so a key written with 3 vehicles gets a list of
          // capacity 3.
          put(key, ArrayList<BikeShareVehicle>(count).apply {
            repeat(count) { add(BikeShareVehicle.CREATOR.createFromParcel(parcel)) }
          })
        }
      },
      arrayListOf<BikeShareStation>().apply {
        repeat(parcel.readInt()) { add(BikeShareStation.CREATOR.createFromParcel(parcel)) }
      })

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(vehicles.size)
    vehicles.forEach {
      parcel.writeString(it.key)
      parcel.writeInt(it.value.size)
      // Vehicles are written inline rather than through writeParcelable, so no class name precedes
      // them and reading goes straight through BikeShareVehicle.CREATOR.
      it.value.forEach { vehicle -> vehicle.writeToParcel(parcel, flags) }
    }
    parcel.writeInt(stations.size)
    stations.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object CREATOR : Parcelable.Creator<BikeShareApiEmbeds> {
    override fun createFromParcel(parcel: Parcel): BikeShareApiEmbeds {
      return BikeShareApiEmbeds(parcel)
    }

    override fun newArray(size: Int): Array<BikeShareApiEmbeds?> {
      return arrayOfNulls(size)
    }
  }
}
