/*
 * A verification workflow made of a required name, a list of proof strings and a list of
 * WorkflowStep values, mapped to JSON by Moshi and passed through Android parcels. writeToParcel
 * writes the name, the proof list, the step count and then each step. CREATOR reads these fields
 * back in exactly that order, so any change to one method needs the matching change in the other.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationWorkflow(
    @Json(name = "workflow") var workflow: String,
    @Json(name = "proofs") var proofs: ArrayList<String> = arrayListOf(),
    @Json(name = "steps") var steps: ArrayList<WorkflowStep> = arrayListOf()
): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerificationWorkflow> {
            override fun createFromParcel(parcel: Parcel): VerificationWorkflow {
                // The !! makes a parcel carrying a null name or proof list throw; writeToParcel
                // writes the name and proof list from non-null fields.
                val workflow = parcel.readString()!!
                val proofs = parcel.createStringArrayList()!!
                // The step count written by writeToParcel sets how many WorkflowStep records
                // follow.
                val size = parcel.readInt()
                val steps = ArrayList<WorkflowStep>(size)
                for (i in 0 until size) {
                    steps.add(WorkflowStep.CREATOR.createFromParcel(parcel))
                }
                return VerificationWorkflow(
                    workflow,
                    proofs,
                    steps,
                )
            }

            override fun newArray(size: Int): Array<VerificationWorkflow?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workflow)
        parcel.writeStringList(proofs)
        parcel.writeInt(steps.size)
        for (step in steps) {
            step.writeToParcel(parcel, flags)
        }
    }
}
