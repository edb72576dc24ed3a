package com.bralelio.puffin.mobileticketingapi.models.users.current

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An object representing the embedded verifications list
 */
@JsonClass(generateAdapter = true)
class VerificationsResponseEmbeds(

        /**
         * The list of the user's active verifications
         */
        @Json(name = "verification:active")
        val verifications: ArrayList<Verification> = arrayListOf()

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
        // The count comes first so the reader knows how many entries follow.
        dest.writeInt(verifications.size)
        // Entries are written back to back with no separator or null marker.
        verifications.forEach { it.writeToParcel(dest, 0) }
    }

    internal class VerificationsResponseEmbedsCreator : Parcelable.Creator<VerificationsResponseEmbeds> {
        override fun createFromParcel(parcel: Parcel): VerificationsResponseEmbeds =
                VerificationsResponseEmbeds(
                    verifications = ArrayList((1..parcel.readInt()).map {
                         Verification.CREATOR.createFromParcel(parcel)
                    })
                )

        /**
         * Array slots start as null.
         */
        override fun newArray(size: Int): Array<VerificationsResponseEmbeds?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Parcelable creator object
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<VerificationsResponseEmbeds> = VerificationsResponseEmbedsCreator()
    }
}
