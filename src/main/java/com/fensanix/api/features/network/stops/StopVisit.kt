/*
 * Holds one scheduled visit at a stop, filled from JSON by the Moshi adapter and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, because a Parcel carries no field names. Nullable values use a
 * leading int flag, where 0 means null. The links object writes and reads its own section of the
 * stream, placed last.
 */
package com.fensanix.api.features.network.stops

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class StopVisit(
    @field:Json(name = "displayTime") var displayTime: String = "",
    @field:Json(name = "aimedDepartureTime") var aimedDepartureTime: DateTime? = null,
    @field:Json(name = "expectedDepartureTime") var expectedDepartureTime: DateTime? = null,
    @field:Json(name = "aimedArrivalTime") var aimedArrivalTime: DateTime? = null,
    @field:Json(name = "destinationName") var destinationName: String? = null,
    @field:Json(name = "cancelled") var cancelled: Boolean? = null,
    @field:Json(name = "isRealTime") var isRealTime: Boolean? = null,
    @field:Json(name = "restriction") var _restriction: StopRestriction? = null,
    @field:Json(name = "_links") var links: StopVisitLinks = StopVisitLinks()
) : Parcelable {

    /**
     * A missing restriction reads as pickUpAndSetDown here, while _restriction keeps the null so
     * that parcelling and JSON output keep the absence.
     */
    val restriction: StopRestriction
        get() = _restriction ?: StopRestriction.pickUpAndSetDown

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(displayTime)
        // A DateTime is written as a Serializable and may be null; createFromParcel casts it back
        // with readSerializable.
        writeSerializable(aimedDepartureTime)
        writeSerializable(expectedDepartureTime)
        writeSerializable(aimedArrivalTime)
        writeString(destinationName)
        // A cancelled value of false writes 1 then 0, and the reader sees 1 (not null) and then 0,
        // giving false; a null value writes a single 0 and no second int.
        if (cancelled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            if (cancelled!!) {
                writeInt(1)
            } else {
                writeInt(0)
            }
        }
        if (isRealTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            if (isRealTime!!) {
                writeInt(1)
            } else {
                writeInt(0)
            }
        }
        // The enum is stored by its name and read back with valueOf, which throws for a name that
        // is not one of its constants.
        if (_restriction == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(_restriction?.name)
        }
        
        links.writeToParcel(dest, flags)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopVisit> = object : Parcelable.Creator<StopVisit> {
            // Each read matches a write above in order; displayTime uses !! because it is always
            // written as a non-null string.
            override fun createFromParcel(source: Parcel): StopVisit = StopVisit(
                source.readString()!!,
                source.readSerializable() as DateTime?,
                source.readSerializable() as DateTime?,
                source.readSerializable() as DateTime?,
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else StopRestriction.valueOf(source.readString()!!),
                StopVisitLinks.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<StopVisit?> =
                arrayOfNulls(size)
        }
    }
}
