/*
 * Holds the verification requirements that arrive under the JSON key "verification:requirement"
 * and carries them across Android parcels. writeToParcel writes the list size and then each
 * requirement's own parcel data. CREATOR reads the data back in that same order, so the two
 * methods must be changed together.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationRequirementsApiEmbeds(@Json(name = "verification:requirement") var requirements: ArrayList<VerificationRequirement> = arrayListOf()) : com.fensanix.api.Embeds() {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerificationRequirementsApiEmbeds> {
            override fun createFromParcel(parcel: Parcel): VerificationRequirementsApiEmbeds {
                // The count written first tells the loop how many requirement records to read; an
                // empty list writes 0 and reads back as an empty list.
                val size = parcel.readInt()
                val requirements = ArrayList<VerificationRequirement>(size)
                for (i in 0 until size) {
                    requirements.add(VerificationRequirement.CREATOR.createFromParcel(parcel))
                }
                return VerificationRequirementsApiEmbeds(
                    requirements,
                )
            }

            override fun newArray(size: Int): Array<VerificationRequirementsApiEmbeds?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requirements.size)
        for (requirement in requirements) {
            requirement.writeToParcel(parcel, flags)
        }
    }
}
