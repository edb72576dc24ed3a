package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.journeys.Journey
import com.bralelio.moose.mooseapi.models.lines.Line

/**
 * A timetable response: links to lines, directions and a switch link, plus embedded direction,
 * waypoints and journeys.
 */
@JsonClass(generateAdapter = true)
class Timetable(
    @Json(name = "_links")
    val links: TimetableLinks = TimetableLinks(),
    @Json(name = "_embedded")
    val embeds: TimetableEmbeds = TimetableEmbeds()
) : Parcelable {
    /**
     * A standard parcelable creator for the [Timetable] class.
     */
    class ParcelCreator : Parcelable.Creator<Timetable?> {
        /**
         * Returned a newly instantiated [Timetable] instance, based on the provided [Parcel].
         */
        override fun createFromParcel(`in`: Parcel): Timetable {
            // Links then embeds, matching the order writeToParcel uses.
            return Timetable(
                TimetableLinks.CREATOR.createFromParcel(`in`)!!,
                TimetableEmbeds.CREATOR.createFromParcel(`in`)!!
            )
        }

        /**
         * Returns a newly instantiated array of all null values.
         */
        override fun newArray(size: Int): Array<Timetable?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True when either the waypoints or the journeys are empty.
     */
    fun isIncomplete(): Boolean {
        // Either list being empty is enough, so a timetable with waypoints but no journeys is
        // still incomplete.
        return embeds.waypoints.isEmpty() || embeds.journeys.isEmpty()
    }

    fun getLines(): ArrayList<Line> = links.lines

    fun getLink(): Link? = links.switchLink

    fun getDirection(): DirectionObject = embeds.direction

    fun getDirections(): ArrayList<DirectionObject> = links.directions

    fun getWaypoints(): ArrayList<Waypoint> = embeds.waypoints

    fun getJourneys(): ArrayList<Journey> = embeds.journeys

    /**
     * Returns the default flag for [Timetable], that being zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the current instance of [Timetable] to the provided [Parcel].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Both parts are written inline without class names, so the creators must be called in
        // this same order on read.
        links.writeToParcel(this, 0)
        embeds.writeToParcel(this, 0)
    }

    /**
     * Companion object containing the [Timetable] class's parcelable creator.
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Timetable?> = ParcelCreator()
    }
}
