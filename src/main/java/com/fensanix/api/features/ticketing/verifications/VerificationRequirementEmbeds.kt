/*
 * The embedded workflow of a requirement, parcelled as a presence flag followed by the workflow's
 * own data when there is one.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The workflow embedded in a requirement: the steps the user goes through to meet it.
 */
@JsonClass(generateAdapter = true)
data class VerificationRequirementEmbeds(
    @Json(name = "workflow") var workflow: VerificationWorkflow? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell an absent workflow from a present one. For null, only the
        // single int 0 is written.
        parcel.writeInt(if (workflow != null) 1 else 0)
        workflow?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<VerificationRequirementEmbeds> {
        /**
         * Reads the flag first. Non-zero means VerificationWorkflow's CREATOR consumes the values
         * its writer put next; zero gives null.
         */
        override fun createFromParcel(parcel: Parcel) = VerificationRequirementEmbeds(
            if (parcel.readInt() != 0) VerificationWorkflow.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<VerificationRequirementEmbeds?> = arrayOfNulls(size)
    }
}
