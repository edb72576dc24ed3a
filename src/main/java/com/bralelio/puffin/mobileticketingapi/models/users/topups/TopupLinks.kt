/*
 * Holds the VerificationRequirement list found under the "verification:requirement" JSON key and
 * carries it through an Android Parcel. writeToParcel writes a count and then each entry, and
 * TopupLinksCreator reads that count and rebuilds as many entries in the same order. The two sides
 * must therefore change together.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement

@JsonClass(generateAdapter = true)
class TopupLinks(
        @Json(name = "verification:requirement")
        val verificationRequirements: ArrayList<VerificationRequirement> = arrayListOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the creator knows how many entries to read back; an empty list
        // writes only 0.
        dest.writeInt(verificationRequirements.size)
        verificationRequirements.forEach { it.writeToParcel(dest, 0) }
    }

    class TopupLinksCreator : Parcelable.Creator<TopupLinks> {
        override fun createFromParcel(parcel: Parcel): TopupLinks {
            val linkCount = parcel.readInt()
            val verificationRequirements = ArrayList<VerificationRequirement>(linkCount)
            // Runs linkCount times, counting down with an unused index; a count of 0 gives an
            // empty list.
            for (i in linkCount downTo 1) {
                verificationRequirements.add(parcelableCreator<VerificationRequirement>().createFromParcel(parcel))
            }

            return TopupLinks(verificationRequirements)
        }

        override fun newArray(size: Int): Array<TopupLinks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupLinks> = TopupLinksCreator()
    }
}
