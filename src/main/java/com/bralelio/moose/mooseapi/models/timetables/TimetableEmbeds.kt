package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.journeys.Journey

/**
 * Embedded timetable data; all fields default, so a timetable without an _embedded block still has
 * an empty direction and empty lists.
 */
@JsonClass(generateAdapter = true)
class TimetableEmbeds(
    @Json(name = "transmodel:direction")
    val direction: DirectionObject = DirectionObject(),
    @Json(name = "timetable:waypoint")
    val waypoints: ArrayList<Waypoint> = ArrayList(),
    @Json(name = "timetable:journey")
    val journeys: ArrayList<Journey> = ArrayList()
) : Parcelable {
    /**
     * A standard parcelable creator for the [TimetableEmbeds] class.
     */
    class ParcelCreator : Parcelable.Creator<TimetableEmbeds?> {
        /**
         * Returned a newly instantiated [TimetableEmbeds] instance, based on the provided [Parcel].
         */
        override fun createFromParcel(`in`: Parcel): TimetableEmbeds? {
            // Read order is direction, waypoint count and items, then journey count and items,
            // mirroring writeToParcel.
            return TimetableEmbeds(
                DirectionObject.CREATOR.createFromParcel(`in`)!!,
                ArrayList<Waypoint>().apply {
                    // The leading int is the element count; a count of zero yields an empty list.
                    repeat(`in`.readInt()) {
                        add(Waypoint.CREATOR.createFromParcel(`in`))
                    }
                },
                ArrayList<Journey>().apply {
                    repeat(`in`.readInt()) {
                        add(Journey.CREATOR.createFromParcel(`in`))
                    }
                }
            )
        }

        /**
         * Returns a newly instantiated array of all null values.
         */
        override fun newArray(size: Int): Array<TimetableEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the default flag for [TimetableEmbeds], that being zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the current instance of [TimetableEmbeds] to the provided [Parcel].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        direction.writeToParcel(this, 0)
        // Each list is prefixed with its size so the reader knows how many items follow, e.g. 3
        // then three waypoints.
        val waypointsListSize: Int = waypoints.size
        writeInt(waypointsListSize)
        // Items are written inline, so the reader must use each type's creator directly.
        for (i in 0 until waypointsListSize) waypoints[i].writeToParcel(this, 0)
        val journeysListSize: Int = journeys.size
        writeInt(journeysListSize)
        for (i in 0 until journeysListSize) journeys[i].writeToParcel(this, 0)
    }

    /**
     * Companion object containing the [TimetableEmbeds] class's parcelable creator.
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TimetableEmbeds?> = ParcelCreator()
    }
}
