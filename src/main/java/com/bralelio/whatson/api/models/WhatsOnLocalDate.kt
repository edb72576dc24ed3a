package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

/**
 * Joda local date model.
 *
 * @property localDate wrapped LocalDate object.
 *
 * @constructor creates a [WhatsOnLocalDate] with the given local date.
 */
@JsonClass(generateAdapter = true)
class WhatsOnLocalDate(@Json(name = "value") val localDate: LocalDate) : Parcelable {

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
        // The date goes through Java serialization, so createFromParcel must read it back with
        // readSerializable and cast it to LocalDate.
        parcel.writeSerializable(localDate)
    }

    /** Parcelable creator companion object. */
    companion object {

        /**
         * Parcelable creator for [WhatsOnLocalDate].
         */
        @JvmField
        @Suppress("Unused")
        val CREATOR: Parcelable.Creator<WhatsOnLocalDate> = object: Parcelable.Creator<WhatsOnLocalDate> {

            /**
             * Creates a new `WhatsOnLocalDate` instance from a `Parcel`.
             *
             * @param parcel Parcel to read the data from
             * @return `WhatsOnLocalDate` created from the parcel
             */
            override fun createFromParcel(parcel: Parcel) = WhatsOnLocalDate(
                    parcel.readSerializable() as LocalDate)

            /**
             * Creates a new instance of array size of `WhatsOnLocalDate`.
             *
             * @param size size of the array
             * @return array of `WhatsOnLocalDate`
             */
            override fun newArray(size: Int) = arrayOfNulls<WhatsOnLocalDate>(size)
        }
    }
}
