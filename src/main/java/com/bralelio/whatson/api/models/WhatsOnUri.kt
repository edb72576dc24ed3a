package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Uri model.
 *
 * @property uri wrapped uri string object.
 * @property title title of the uri, empty by default.
 *
 * @constructor creates a [WhatsOnUri] with the given uri and title.
 */
@JsonClass(generateAdapter = true)
class WhatsOnUri(
        @Json(name = "uri") val uri: String,
        @Json(name = "title") val title: String = ""
) : Parcelable {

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
        // Write order must match the read order in createFromParcel: uri first, then title.
        parcel.writeString(uri)
        parcel.writeString(title)
    }

    /** Parcelable creator companion object. */
    companion object {

        /**
         * Parcelable creator for [WhatsOnUri].
         */
        @JvmField
        @Suppress("Unused")
        val CREATOR: Parcelable.Creator<WhatsOnUri> = object: Parcelable.Creator<WhatsOnUri> {

            /**
             * Creates a new `WhatsOnUri` instance from a `Parcel`.
             *
             * @param parcel Parcel to read the data from
             * @return `WhatsOnUri` created from the parcel
             */
            override fun createFromParcel(parcel: Parcel) = WhatsOnUri(
                    parcel.readString(),
                    parcel.readString()
            )

            /**
             * Creates a new instance of array size of `WhatsOnUri`.
             *
             * @param size size of the array
             * @return array of `WhatsOnUri`
             */
            override fun newArray(size: Int) = arrayOfNulls<WhatsOnUri>(size)
        }
    }
}
