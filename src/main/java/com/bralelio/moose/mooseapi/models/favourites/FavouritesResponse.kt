/*
 * Holds a favourites response's own link and its grouped favourite links. Both are flattened into
 * a Parcel in a fixed order, and the CREATOR reads them back in that same order.
 */
package com.bralelio.moose.mooseapi.models.favourites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class FavouritesResponse(
    @field:Json(name = "self") val self: Link = Link(""),
    @field:Json(name = "_links") val links: FavouritesResponseLinks = FavouritesResponseLinks()
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The self link goes first and the links block follows it. createFromParcel must read them in
   * exactly this sequence, or every later field is misread.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(self, flags)
    links.writeToParcel(parcel, 0)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<FavouritesResponse> = object : Parcelable.Creator<FavouritesResponse> {
      override fun createFromParcel(parcel: Parcel): FavouritesResponse {
        return FavouritesResponse(
            parcel.readParcelable<Link>(FavouritesResponse::class.java.classLoader),
            FavouritesResponseLinks.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<FavouritesResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
