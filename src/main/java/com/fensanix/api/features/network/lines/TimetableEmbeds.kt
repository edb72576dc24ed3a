/*
 * Models the embedded part of a timetable response (lines, one direction, waypoints and journeys),
 * which Moshi reads under the JSON names on each property and which can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * sequence: a count and the lines, then the direction, a count and the waypoints, then a count and
 * the journeys. Changing the order on one side only makes every later read pick up the wrong
 * bytes.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.fensanix.api.features.network.linejourney.Journey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimetableEmbeds(
    @field:Json(name = "transmodel:line")
    var lines: List<Line> = mutableListOf(),

    @field:Json(name = "transmodel:direction")
    var direction: DirectionObject = DirectionObject(),

    @field:Json(name = "timetable:waypoint")
    var waypoints: ArrayList<Waypoint> = ArrayList(),

    @field:Json(name = "timetable:journey")
    var journeys: ArrayList<Journey> = ArrayList()
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Lines go through writeParcelable, which also records their class, while the direction,
     * waypoints and journeys are written bare, so the reader must use readParcelable for lines and
     * each type's own creator for the rest.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // -- Lines
        writeInt(lines.size)
        lines.forEach { writeParcelable(it, flags) }

        // -- Direction
        direction.writeToParcel(dest,flags)

        // -- Waypoints
        writeInt(waypoints.size)
        waypoints.forEach { it.writeToParcel(dest, flags) }

        // -- Journeys
        writeInt(journeys.size)
        journeys.forEach { it.writeToParcel(dest,flags)}
    }

    companion object CREATOR : Parcelable.Creator<TimetableEmbeds> {
        /**
         * A count of 0 makes repeat run no times, so an empty section comes back as an empty list.
         */
        override fun createFromParcel(parcel: Parcel): TimetableEmbeds =
            TimetableEmbeds(
                // Lines are added as read, without a null check on each element
                ArrayList<Line?>().also { list ->
                    repeat(parcel.readInt()) {
                        // The class loader lets readParcelable resolve the class name that
                        // writeParcelable stored ahead of each line.
                        val line = parcel.readParcelable<Line>(TimetableEmbeds::class.java.classLoader)
                        list.add(line)
                    }
                } as List<Line>,
                DirectionObject.createFromParcel(parcel),
                ArrayList<Waypoint>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(parcelableCreator<Waypoint>().createFromParcel(parcel))
                    }
                },
                ArrayList<Journey>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(Journey.CREATOR.createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int): Array<TimetableEmbeds?> = arrayOfNulls(size)
    }
}
