package com.bralelio.puffin.mobileticketingapi.models.users.current

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

/**
 * An object representing single verification for a user.
 */
@JsonClass(generateAdapter = true)
class Verification(

        /**
         * The displayed name of the verification
         */
        @Json(name = "title")
        val title: String = "",

        /**
         * The expiry date for the verification
         */
        @Json(name = "expires")
        val expires: LocalDate = LocalDate.now()

) : Parcelable {

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [android.os.Parcelable.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Title goes first; createFromParcel reads it before the date.
        dest.writeString(title)
        // LocalDate goes through Java serialization, so the reader must cast it back to LocalDate.
        dest.writeSerializable(expires)
    }

    /**
     * Verification creator
     */
    internal class VerificationCreator: Parcelable.Creator<Verification> {
        /**
         * Reads in write order: the title string, then the serialized date.
         */
        override fun createFromParcel(parcel: Parcel): Verification = Verification(
                title = parcel.readString(),
                expires = parcel.readSerializable() as LocalDate
        )

        /**
         * Array slots start as null.
         */
        override fun newArray(size: Int): Array<Verification?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Parcelable creator object
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Verification> = VerificationCreator()
    }
}
