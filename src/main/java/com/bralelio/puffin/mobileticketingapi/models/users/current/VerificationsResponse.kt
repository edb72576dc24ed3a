package com.bralelio.puffin.mobileticketingapi.models.users.current

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An object representing the present user's valid verifications
 */
@JsonClass(generateAdapter = true)
class VerificationsResponse(

        @Json(name = "_embedded")
        val embeds: VerificationsResponseEmbeds = VerificationsResponseEmbeds()

) : Parcelable {

    /**
     * Returns the embedded list itself, so changes to it show through in embeds.
     */
    val verifications: ArrayList<Verification>
        get() = embeds.verifications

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

    class VerificationsResponseCreator : Parcelable.Creator<VerificationsResponse> {
        /**
         * Reads the embeds inline with no null flag, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): VerificationsResponse =
                VerificationsResponse(
                    embeds = VerificationsResponseEmbeds.CREATOR.createFromParcel(parcel)
                )

        /**
         * Array slots start as null.
         */
        override fun newArray(size: Int): Array<VerificationsResponse?> = arrayOfNulls(size)
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Embeds are written inline; the creator reads them back from the same position.
        embeds.writeToParcel(dest, 0)
    }

    companion object {

        /**
         * Parcelable creator object
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<VerificationsResponse> = VerificationsResponseCreator()
    }
}
