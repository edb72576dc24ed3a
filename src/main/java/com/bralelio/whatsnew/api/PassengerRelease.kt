/*
 * Holds one release entry that is read from JSON through Moshi and passed between Android
 * components as a Parcel. writeToParcel and PassengerReleaseCreator.createFromParcel must handle
 * fields in the same order: date, title, version, name, the display pair, then the nested
 * ReleaseFeatures. The nested parcel code of ReleaseFeatures runs inline in the same stream.
 */
package com.bralelio.whatsnew.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
class PassengerRelease(
        @field:Json(name = "date")
        var date: LocalDate = LocalDate.now(),
        @field:Json(name = "title")
        var title: String? = null,
        @field:Json(name = "version")
        val version: String? = null,
        @field:Json(name = "name")
        val name: String? = null,
        @field:Json(name = "display")
        val display: Boolean? = null,
        @field:Json(name = "features")
        var features: ReleaseFeatures = ReleaseFeatures()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(date)
        dest.writeString(title)
        dest.writeString(version)
        dest.writeString(name)
        // Display is written as a presence int followed by the value, so null survives the round
        // trip: null gives 0, true gives 1,1 and false gives 1,0.
        if (display != null) {
            dest.writeInt(1)
            dest.writeInt((if (display) 1 else 0))
        } else dest.writeInt(0)
        features.writeToParcel(dest, 0)
    }

    class PassengerReleaseCreator : Parcelable.Creator<PassengerRelease> {
        override fun createFromParcel(source: Parcel): PassengerRelease {
            // Named arguments are evaluated left to right, so the parcel is read in the order that
            // writeToParcel wrote it.
            return PassengerRelease(
                    date = source.readSerializable() as LocalDate,
                    title = source.readString(),
                    version = source.readString(),
                    name = source.readString(),
                    display = if (source.readInt() != 0) (source.readInt() != 0) else null,
                    features = ReleaseFeatures.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<PassengerRelease?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PassengerRelease> = PassengerReleaseCreator()
    }
}
