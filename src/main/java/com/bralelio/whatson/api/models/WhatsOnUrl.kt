package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * URL model.
 *
 * @property url wrapped url string object.
 *
 * @constructor creates a [WhatsOnUrl] with the given url string.
 */
@JsonClass(generateAdapter = true)
class WhatsOnUrl(@Json(name = "url") val url: String) : Parcelable {

    /** Describes what type of Parcelable objects exist. If you're not sure, return 0. */
    override fun describeContents(): Int = 0

    /**
     * Writes this object's data to the given [android.os.Parcel]. You specify any additional
     * [Parcelable.PARCELABLE_WRITE_RETURN_VALUE] flags.
     *
     * @param parcel The [android.os.Parcel] to which you write the data for this object.
     * @param flags  Parcelable-specific flags describing how this object should be written.
     *               Possible values are: [.PARCELABLE_ELIDE_DUPLICATES] and
     *               [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the url is written; createFromParcel reads exactly one string back.
        parcel.writeString(url)
    }

    /** Parcelable creator companion object. */
    companion object {

        /**
         * Parcelable creator for [WhatsOnUrl].
         */
        @JvmField
        @Suppress("Unused")
        val CREATOR: Parcelable.Creator<WhatsOnUrl> = object: Parcelable.Creator<WhatsOnUrl> {

            /**
             * Creates a new `WhatsOnUrl` instance from a `Parcel`.
             *
             * @param parcel Parcel to read the data from
             * @return `WhatsOnUrl` created from the parcel
             */
            override fun createFromParcel(parcel: Parcel) = WhatsOnUrl(parcel.readString())

            /**
             * Creates a new instance of array size of `WhatsOnUrl`.
             *
             * @param size size of the array
             * @return array of `WhatsOnUrl`
             */
            override fun newArray(size: Int) = arrayOfNulls<WhatsOnUrl>(size)
        }
    }
}
