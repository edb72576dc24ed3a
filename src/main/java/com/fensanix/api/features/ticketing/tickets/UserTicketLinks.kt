/*
 * Holds a ticket's hypermedia links and verification requirements, read from JSON by Moshi and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must keep the same field order.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so JSON that lacks any of these keys still yields a complete
 * object.
 */
@JsonClass(generateAdapter = true)
data class UserTicketLinks(
        @field:Json(name = "activate")
        var activateLink: Link = Link(""),
        @field:Json(name = "verification:requirement")
        var verificationRequirements: ArrayList<VerificationRequirement> = ArrayList(),
        @field:Json(name = "image:verified")
        var imageLink: Link = Link(""),
        @field:Json(name = "convertToVoucher")
        var convertToVoucherLink: Link = Link("")
) : Parcelable {
    /**
     * Read from imageLink on every access, so it follows any reassignment of the var.
     */
    val verifiedImageLink get() = imageLink.href

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(activateLink, flags)
        // The count goes before the elements so that createFromParcel knows how many to read.
        parcel.writeInt(verificationRequirements.size)
        for (requirement in verificationRequirements)
            // Each requirement is written without class information, so reading must call
            // VerificationRequirement.CREATOR directly.
            requirement.writeToParcel(parcel, flags)
        parcel.writeParcelable(imageLink, flags)
        parcel.writeParcelable(convertToVoucherLink, flags)
    }

    class Creator : Parcelable.Creator<UserTicketLinks> {
        override fun createFromParcel(parcel: Parcel): UserTicketLinks {
            // The !! throws if the parcel held null at this position.
            val activateLink = parcel.readParcelable<Link>(UserTicketLinks::class.java.classLoader)!!
            val size = parcel.readInt()
            val verificationRequirements = ArrayList<VerificationRequirement>(size).apply {
                repeat(size) {
                    add(VerificationRequirement.CREATOR.createFromParcel(parcel))
                }
            }
            val imageLink = parcel.readParcelable<Link>(UserTicketLinks::class.java.classLoader)!!
            val convertToVoucherLink = parcel.readParcelable<Link>(UserTicketLinks::class.java.classLoader)!!

            return UserTicketLinks(activateLink, verificationRequirements, imageLink, convertToVoucherLink)
        }

        override fun newArray(size: Int): Array<UserTicketLinks?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserTicketLinks> = Creator()
    }
}
