/*
 * Holds the active verifications that arrive under the JSON key "verification:active" and moves
 * them through Android parcels. The parcel form is a count followed by each Verification's own
 * parcel data. createFromParcel reads it in exactly the order writeToParcel writes it, so the two
 * must change together.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationsApiEmbeds(@Json(name = "verification:active") var verifications: ArrayList<Verification> = arrayListOf()) : com.fensanix.api.Embeds() {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerificationsApiEmbeds> {
            override fun createFromParcel(parcel: Parcel): VerificationsApiEmbeds {
                // The count read first also sets the list's initial capacity, so adding elements
                // never resizes it.
                val size = parcel.readInt()
                val verifications = ArrayList<Verification>(size)
                for (i in 0 until size) {
                    verifications.add(Verification.CREATOR.createFromParcel(parcel))
                }
                return VerificationsApiEmbeds(
                    verifications,
                )
            }

            override fun newArray(size: Int): Array<VerificationsApiEmbeds?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(verifications.size)
        for (verification in verifications) {
            verification.writeToParcel(parcel, flags)
        }
    }
}
