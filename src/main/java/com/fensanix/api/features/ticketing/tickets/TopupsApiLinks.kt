/*
 * Holds the links of a top-up listing: an optional parent link, a list of top-up categories and an
 * optional favourites link, plus the self link inherited from Links. Its Moshi adapter reads it
 * from JSON, and it also travels through Android parcels, where the Parcel constructor must mirror
 * writeToParcel field for field.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopupsApiLinks(
    @Json(name = "parent") var parent: Link? = null,
    @Json(name = "topup:category") var categories: ArrayList<TopupCategory> = arrayListOf(),
    @Json(name = "topup:favorites") var favourites: Link? = null
) : Links() {

  /**
   * Must read fields in exactly the order writeToParcel writes them: parent, category count and
   * entries, favourites, then the inherited self link.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable(TopupsApiLinks::class.java.classLoader),
      // Categories are written as a size followed by each entry.
      parcel.readInt().let { size ->
        ArrayList<TopupCategory>(size).apply {
          // Each entry is read directly through TopupCategory's creator with no per-entry null
          // marker, which matches the direct writeToParcel calls below.
          repeat(size) { add(TopupCategory.CREATOR.createFromParcel(parcel)) }
        }
      },
      parcel.readParcelable(TopupsApiLinks::class.java.classLoader)
  ) {
    // self is not a constructor parameter, so it is restored after the primary constructor runs,
    // and it is read last because it is written last.
    self = parcel.readParcelable<Link>(TopupsApiLinks::class.java.classLoader)!!
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(parent, flags)
    // The count goes first so that the reader knows how many entries follow and can size the list
    // up front.
    parcel.writeInt(categories.size)
    for (category in categories) {
      category.writeToParcel(parcel, flags)
    }
    parcel.writeParcelable(favourites, flags)
    parcel.writeParcelable(self, flags)
  }

  companion object CREATOR : Parcelable.Creator<TopupsApiLinks> {
    override fun createFromParcel(parcel: Parcel): TopupsApiLinks = TopupsApiLinks(parcel)

    override fun newArray(size: Int): Array<TopupsApiLinks?> = arrayOfNulls(size)
  }
}
