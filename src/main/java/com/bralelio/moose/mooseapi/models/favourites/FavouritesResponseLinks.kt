/*
 * Groups favourite links into four lists under the JSON names favourite:line, favourite:stop,
 * favourite:plan and favourite:unknown, each empty by default. For parceling, each list is written
 * as a count followed by that many links, in the order lines, stops, plans, unknown. The CREATOR
 * reads them back in the same order to rebuild the object.
 */
package com.bralelio.moose.mooseapi.models.favourites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class FavouritesResponseLinks(
    @field:Json(name = "favourite:line") val lines: ArrayList<Link> = ArrayList(),
    @field:Json(name = "favourite:stop") val stops: ArrayList<Link> = ArrayList(),
    @field:Json(name = "favourite:plan") val plans: ArrayList<Link> = ArrayList(),
    @field:Json(name = "favourite:unknown") val unknown: ArrayList<Link> = ArrayList()
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The count tells createFromParcel how many links to read before the next list starts. With
    // list sizes 2, 0, 1, 0, the parcel holds 2, link, link, 0, 1, link, 0.
    parcel.writeInt(lines.size)
    for (link in lines) {
      parcel.writeParcelable(link, flags)
    }
    parcel.writeInt(stops.size)
    for (link in stops) {
      parcel.writeParcelable(link, flags)
    }
    parcel.writeInt(plans.size)
    for (link in plans) {
      parcel.writeParcelable(link, flags)
    }
    parcel.writeInt(unknown.size)
    for (link in unknown) {
      parcel.writeParcelable(link, flags)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<FavouritesResponseLinks> = object : Parcelable.Creator<FavouritesResponseLinks> {
      override fun createFromParcel(parcel: Parcel): FavouritesResponseLinks {
        // Each size read here must line up with the matching writeInt in writeToParcel. A count of
        // 0 leaves the list empty and moves straight on to the next size.
        val linesSize = parcel.readInt()
        val lines = ArrayList<Link>(linesSize)
        run {
          var i = 0
          while (i < linesSize) {
            // Each link is read with this class's class loader, which readParcelable uses to find
            // the Link class.
            lines.add(parcel.readParcelable<Link>(FavouritesResponseLinks::class.java.classLoader))
            ++i
          }
        }
        val stopsSize = parcel.readInt()
        val stops = ArrayList<Link>(stopsSize)
        run {
          var i = 0
          while (i < stopsSize) {
            stops.add(parcel.readParcelable<Link>(FavouritesResponseLinks::class.java.classLoader))
            ++i
          }
        }
        val plansSize = parcel.readInt()
        val plans = ArrayList<Link>(plansSize)
        run {
          var i = 0
          while (i < plansSize) {
            plans.add(parcel.readParcelable<Link>(FavouritesResponseLinks::class.java.classLoader))
            ++i
          }
        }
        val unknownSize = parcel.readInt()
        val unknown = ArrayList<Link>(unknownSize)
        run {
          var i = 0
          while (i < unknownSize) {
            unknown.add(parcel.readParcelable<Link>(FavouritesResponseLinks::class.java.classLoader))
            ++i
          }
        }
        return FavouritesResponseLinks(
            lines = lines,
            stops = stops,
            plans = plans,
            unknown = unknown
        )
      }

      override fun newArray(size: Int): Array<FavouritesResponseLinks?> {
        return arrayOfNulls(size)
      }
    }
  }
}
