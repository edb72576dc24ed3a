package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

/**
 * Holds the self link of a direction; defaults to a Link with an empty href.
 */
@JsonClass(generateAdapter = true)
class DirectionObjectLinks(
    @Json(name = "self")
    val self: Link = Link("")
) : Parcelable {
    /**
     * A standard parcelable creator for the [DirectionObjectLinks] class.
     */
    class ParcelCreator : Parcelable.Creator<DirectionObjectLinks?> {
        /**
         * Returned a newly instantiated [DirectionObjectLinks] instance, based on the provided [Parcel].
         */
        override fun createFromParcel(`in`: Parcel): DirectionObjectLinks? {
            // The read fails with an exception if the parcel holds a null link, since self is
            // non-null.
            return DirectionObjectLinks(
                `in`.readParcelable<Link>(DirectionObjectLinks::class.java.classLoader)!!
            )
        }

        /**
         * Returns a newly instantiated array of all null values.
         */
        override fun newArray(size: Int): Array<DirectionObjectLinks?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the default flag for [DirectionObjectLinks], that being zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the current instance of [DirectionObjectLinks] to the provided [Parcel].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Written as a Parcelable with its class name, which is why the reader needs a class
        // loader.
        writeParcelable(self, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DirectionObjectLinks?> = ParcelCreator()
    }
}
