/*
 * Describes one timetable waypoint by id, principle flag and links, mapped from JSON keys via
 * @Json names. The helper getters read through links. Parcel writing and reading use the same
 * order: id, flag, links.
 */
package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.stops.Stop

@JsonClass(generateAdapter = true)
class Waypoint(
    @field:Json(name = "id") val id: String = "",
    @field:Json(name = "principle") val isPrinciple: Boolean = false,
    @field:Json(name = "_links") val links: WaypointLinks = WaypointLinks()
) : Parcelable {

  fun hasPrinciple(): Boolean = isPrinciple

  /**
   * Reads links.self.href, so its value depends on what WaypointLinks holds.
   */
  fun getSelfId(): String = links.self.href

  fun getStop(): Stop? = links.stop

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    // The flag travels as an int; createFromParcel treats any nonzero value as true.
    writeInt((if (isPrinciple) 1 else 0))
    links.writeToParcel(this, 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Waypoint> = object : Parcelable.Creator<Waypoint> {
      // id is non-null when written, so readString returns a value here.
      override fun createFromParcel(source: Parcel): Waypoint = Waypoint(
          source.readString()!!,
          source.readInt() != 0,
          WaypointLinks.CREATOR.createFromParcel(source) as WaypointLinks
      )

      override fun newArray(size: Int): Array<Waypoint?> = arrayOfNulls(size)
    }
  }
}
