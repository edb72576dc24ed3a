/*
 * Holds the API links attached to a user ticket, read from JSON by a Moshi-generated adapter and
 * written to Android Parcels by hand. Each link defaults to an empty Link and the requirement list
 * to an empty list, so JSON missing those keys still decodes. writeToParcel and createFromParcel
 * must handle the same fields in the same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement

@JsonClass(generateAdapter = true)
/**
 * A set of API links with the User Ticket payload.
 */
class UserTicketLinks(
    @Json(name = "activate")
    val activateLink: Link = Link(""),

    @Json(name = "verification:requirement")
    val verificationRequirements: ArrayList<VerificationRequirement> = ArrayList(),

    @Json(name = "image:verified")
    val imageLink: Link = Link(""),

    @Json(name = "convertToVoucher")
    val convertToVoucherLink: Link = Link("")
) : Parcelable {

    /**
     * The URL of the User Ticket image.
     */
    val imageUrl
        get() = imageLink.href

    /* Parcelable Implementation */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(activateLink, flags)
        // The count comes first so createFromParcel knows how many elements to read; each element
        // is written without a class header and read back through the VerificationRequirement
        // creator.
        dest.writeInt(verificationRequirements.size)
        verificationRequirements.forEach { it.writeToParcel(dest, 0) }
        dest.writeParcelable(imageLink, flags)
        dest.writeParcelable(convertToVoucherLink, flags)
    }

    companion object CREATOR : Parcelable.Creator<UserTicketLinks> {
        /**
         * The !! after each readParcelable throws if a link was read back as null.
         */
        override fun createFromParcel(parcel: Parcel) = UserTicketLinks(
            activateLink = parcel.readParcelable(UserTicketLinks::class.java.classLoader)!!,
            verificationRequirements = parcel.readInt().let { count ->
                ArrayList<VerificationRequirement>(count).also { arrayList ->
                    repeat(count) { arrayList.add(parcelableCreator<VerificationRequirement>().createFromParcel(parcel)) }
                }
            },
            imageLink = parcel.readParcelable(UserTicketLinks::class.java.classLoader)!!,
            convertToVoucherLink = parcel.readParcelable(UserTicketLinks::class.java.classLoader)!!
        )

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<UserTicketLinks?> = arrayOfNulls(size)
    }
}
