/*
 * Holds a timetable's line and direction lists plus an optional switch link, mapped from JSON keys
 * through the @Json names. It is Parcelable, so writeToParcel and CREATOR.createFromParcel must
 * handle fields in the same order: line count and lines, direction count and directions, then the
 * switch link.
 */
package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class TimetableLinks(
    @field:Json(name = "transmodel:line")
    val lines: ArrayList<Line> = arrayListOf(),

    @field:Json(name = "transmodel:direction")
    val directions: ArrayList<DirectionObject> = arrayListOf(),

    @field:Json(name = "switch") val switchLink: Link? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // Each list is written as its size followed by the elements written directly, without class
    // names, so the reader must know the element type and read exactly that many.
    writeInt(lines.size)
    for (line in lines) {
      line.writeToParcel(this, 0)
    }
    writeInt(directions.size)
    for (direction in directions) {
      direction.writeToParcel(this, 0)
    }
    writeParcelable(switchLink, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<TimetableLinks> = object : Parcelable.Creator<TimetableLinks> {
      override fun createFromParcel(source: Parcel): TimetableLinks {
        // The count read here drives the loop; a count of 0 leaves lines empty, and the next read
        // starts at the directions count.
        var lineCount = source.readInt()
        val lines = ArrayList<Line>(lineCount)
        while (lineCount != 0) {
          lines.add(Line.CREATOR.createFromParcel(source) as Line)
          lineCount--
        }
        var directionCount = source.readInt()
        val directions = ArrayList<DirectionObject>(directionCount)
        while (directionCount != 0) {
          directions.add(DirectionObject.CREATOR.createFromParcel(source) as DirectionObject)
          directionCount--
        }
        // Link is written with writeParcelable, so a null switchLink comes back as null; this
        // class's loader resolves the Link class.
        val switchLink = source.readParcelable<Link>(TimetableLinks::class.java.classLoader)
        return TimetableLinks(lines, directions, switchLink)
      }

      override fun newArray(size: Int): Array<TimetableLinks?> = arrayOfNulls(size)
    }
  }
}
