/*
 * Models one top-up offer, decoded from JSON and carried between Android components in a Parcel.
 * Moshi reads and writes it through TopupJsonAdapter. writeToParcel and TopupCreator must stay in
 * step: both handle id, title, description, price and then the embedded TopupLinks in that order,
 * so adding or reordering a field means changing both.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement

@JsonClass(generateAdapter = true)
class Topup(
        @Json(name = "id")
        val id: String,

        @Json(name = "title")
        val title: String,

        @Json(name = "description")
        val description: String,

        @Json(name = "price")
        val price: Int = 0,

        @Json(name = "_links")
        val links: TopupLinks = TopupLinks()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Topup> = TopupCreator()
    }

    /**
     * Reads through to the links object on each access, so the list is whatever that TopupLinks
     * holds.
     */
    val verificationRequirements: ArrayList<VerificationRequirement>
        get() = links.verificationRequirements

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(price)
        links.writeToParcel(dest, 0)
    }

    class TopupCreator : Parcelable.Creator<Topup> {
        override fun createFromParcel(inParcel: Parcel): Topup {
            // Reads the fields back in the exact order writeToParcel wrote them, and TopupLinks
            // reads its own part last.
            return Topup(
                    inParcel.readString(),
                    inParcel.readString(),
                    inParcel.readString(),
                    inParcel.readInt(),
                    TopupLinks.CREATOR.createFromParcel(inParcel)
            )
        }

        override fun newArray(size: Int): Array<Topup?> {
            return arrayOfNulls(size)
        }

    }
}
