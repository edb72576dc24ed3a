package com.bralelio.puffin.mobileticketingapi.models.users.current

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

/**
 * An object representing the present user's links
 */
@JsonClass(generateAdapter = true)
class TicketingUserLinks(

        @Json(name = "image:current")
        val currentImage: Link? = null,

        @Json(name = "verifications")
        val verificationsLink: Link? = null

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
        // Both links may be null; writeParcelable records the null so the reader can restore it.
        dest.writeParcelable(currentImage, flags)
        // Must follow currentImage, since createFromParcel reads the two values in this order.
        dest.writeParcelable(verificationsLink, flags)
    }

    /**
     * Reads currentImage first, then verificationsLink, matching writeToParcel.
     */
    class TicketingUserLinksCreator : Parcelable.Creator<TicketingUserLinks> {
        override fun createFromParcel(parcel: Parcel): TicketingUserLinks = TicketingUserLinks(
                currentImage = parcel.readParcelable(TicketingUserLinks::class.java.classLoader),
                verificationsLink = parcel.readParcelable(TicketingUserLinks::class.java.classLoader)
        )

        /**
         * Array slots start as null.
         */
        override fun newArray(size: Int): Array<TicketingUserLinks?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Parcelable creator object
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TicketingUserLinks> = TicketingUserLinksCreator()

    }
}
