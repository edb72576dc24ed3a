/*
 * Holds a waypoint's self link and optional stop, read from the JSON keys "self" and
 * "naptan:stop", and carries them across an Android Parcel. writeToParcel and createFromParcel
 * must keep the same order: the link, an int flag, then the stop's fields only when the flag is 1.
 */
package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop

@JsonClass(generateAdapter = true)
class WaypointLinks(@Json(name = "self") val self: Link = Link(""),
    @Json(name = "naptan:stop") val stop: Stop? = null) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeParcelable(self, flags)
    // The stop is written inline with no null marker of its own, so this flag is how the reader
    // knows whether stop fields follow.
    stop.let {
      if (it != null) {
        writeInt(1)
        it.writeToParcel(this, 0)
      } else {
        writeInt(0)
      }
    }
  }

  class WaypointLinksCreator : Parcelable.Creator<WaypointLinks> {

    override fun createFromParcel(`in`: Parcel): WaypointLinks {
      return with(`in`) {
        WaypointLinks(readParcelable(WaypointLinks::class.java.classLoader), if (readInt() != 0) {
          Stop.CREATOR.createFromParcel(`in`)
        } else {
          null
        })
      }
    }

    override fun newArray(size: Int): Array<WaypointLinks?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WaypointLinks> = WaypointLinksCreator()
  }
}
