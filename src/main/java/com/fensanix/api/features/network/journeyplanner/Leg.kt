/*
 * One leg of a planned journey, read by Moshi and passed around as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because a Parcel holds no
 * field names. links is nested inline through LegLinks' own writer and CREATOR.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.LineString
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.PeriodType
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Leg(
    @Json(name = "departureDateTime") var departureDateTime: DateTime? = null,
    @Json(name = "arrivalDateTime") var arrivalDateTime: DateTime? = null,
    @Json(name = "distance") var distance: String = "",
    @Json(name = "mode") var mode: String = "",
    @Json(name = "_links") var links: LegLinks = LegLinks(),
    @Json(name = "path") var path: LineString? = null,
    @Json(name = "paces") var paces: Int = 0,
    @Json(name = "expectedDepartureDateTime") var expectedDepartureDateTime: DateTime? = null,
    @Json(name = "expectedState") var expectedState: String? = null,
    @Json(name = "expectedStateAffectsTransfers") var expectedStateAffectsTransfers: Boolean = false
) : Parcelable {

    /** Whole minutes from departure to arrival, 0 when either time is missing. **/
    val duration: Int
        get() = if (departureDateTime == null || arrivalDateTime == null) 0
        else Interval(departureDateTime, arrivalDateTime).toPeriod(PeriodType.minutes()).minutes

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Joda DateTime is Serializable, so the three times travel as serialized objects. A null
        // time is written and read back as null.
        out.writeSerializable(departureDateTime)
        out.writeSerializable(arrivalDateTime)
        out.writeString(distance)
        out.writeString(mode)
        links.writeToParcel(out, flags)
        // Requires path's runtime type to be Serializable for the cast. A null path passes the
        // cast.
        out.writeSerializable(path as Serializable?)
        out.writeInt(paces)
        out.writeSerializable(expectedDepartureDateTime)
        out.writeString(expectedState)
        // The boolean is stored as an int, 1 or 0, and the reader treats only 1 as true.
        out.writeInt(if (expectedStateAffectsTransfers) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Leg> {
        /**
         * Reads each value in the order writeToParcel wrote it. Adding a field to one side but not
         * the other shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel) = Leg(
            departureDateTime = parcel.readSerializable() as DateTime?,
            arrivalDateTime = parcel.readSerializable() as DateTime?,
            distance = parcel.readString() ?: "",
            mode = parcel.readString() ?: "",
            links = LegLinks.CREATOR.createFromParcel(parcel),
            path = parcel.readSerializable() as LineString?,
            paces = parcel.readInt(),
            expectedDepartureDateTime = parcel.readSerializable() as DateTime?,
            expectedState = parcel.readString(),
            expectedStateAffectsTransfers = parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Leg?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Leg> = Creator()
    }
}
