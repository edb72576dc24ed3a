package com.bralelio.puffin.mobileticketingapi.models.users.current

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An object representing the current user and their relevant
 * Ticketing data
 */
@JsonClass(generateAdapter = true)
class TicketingUser(

        @Json(name = "_links")
        val links: TicketingUserLinks = TicketingUserLinks()

) : Parcelable {

    val currentImageUrl: String?
        get() {
            // Null when the user has no current image link or that link has no href.
            return links.currentImage?.href
        }

    val verificationsUrl: String?
        get() {
            // Null when no verifications link was sent.
            return links.verificationsLink?.href
        }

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
        // Writes the links inline, with no type marker or null flag, so the creator must read them
        // back in the same position.
        links.writeToParcel(dest, 0)
    }

    /**
     * Reads in the same order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    class TicketingUserCreator: Parcelable.Creator<TicketingUser> {
        override fun createFromParcel(parcel: Parcel): TicketingUser = TicketingUser(
                links = TicketingUserLinks.CREATOR.createFromParcel(parcel)
        )

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<TicketingUser?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Parcelable creator object
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TicketingUser> = TicketingUserCreator()
    }
}
