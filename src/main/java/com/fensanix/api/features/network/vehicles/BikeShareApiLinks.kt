/*
 * Holds the bike share scheme link and a list of vehicle type links, plus the self link inherited
 * from Links. It is marked for Moshi adapter generation and flattened into a Parcel.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Bike share links: the scheme and its vehicle types.
 *
 */
@JsonClass(generateAdapter = true)
data class BikeShareApiLinks(
  @Json(name = "scheme")
  var scheme: Link = Link(""),
  @Json(name = "vehicletype")
  var vehicletype: ArrayList<VehicleTypeLink> = arrayListOf()
) : Links(), Parcelable {
  /**
   * Must mirror writeToParcel: scheme parcelable first, then the vehicletype count followed by
   * each entry, then the inherited self link.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable(BikeShareApiLinks::class.java.classLoader)!!,
      arrayListOf<VehicleTypeLink>().apply {
        repeat(parcel.readInt()) { add(VehicleTypeLink.CREATOR.createFromParcel(parcel)) }
      }) {
    // self is not a constructor parameter, so it is read only after the primary constructor has
    // consumed scheme and the vehicle types; reading it earlier would misalign every later value.
    self = parcel.readParcelable<Link>(BikeShareApiLinks::class.java.classLoader)!!
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // scheme and self go through writeParcelable, which records the class name and needs the class
    // loader when read, while vehicle types are written inline and read back through
    // VehicleTypeLink.CREATOR.
    parcel.writeParcelable(scheme, flags)
    parcel.writeInt(vehicletype.size)
    vehicletype.forEach { it.writeToParcel(parcel, flags) }
    parcel.writeParcelable(self, flags)
  }

  companion object CREATOR : Parcelable.Creator<BikeShareApiLinks> {
    override fun createFromParcel(parcel: Parcel): BikeShareApiLinks {
      return BikeShareApiLinks(parcel)
    }

    override fun newArray(size: Int): Array<BikeShareApiLinks?> {
      return arrayOfNulls(size)
    }
  }
}
