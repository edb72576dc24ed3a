/*
 * Holds one workflow step read from JSON by WorkflowStepJsonAdapter and passes it between Android
 * components as a Parcelable, writing and reading each field by hand.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkflowStep (
  @Json(name = "title")
  var title: String,

  @Json(name = "instruction")
  var instruction: String,

  @Json(name = "note")
  var note: String? = null,

  @Json(name = "stage")
  var stage: Int,

  @Json(name = "status")
  var status: StepStatus,

  @Json(name = "_links")
  var links: WorkflowStepLinks = WorkflowStepLinks()
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written in a fixed order that createFromParcel reads back in the same order, so
   * adding or reordering a field means changing both.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeString(instruction)
    out.writeString(note)
    out.writeInt(stage)
    // The status travels as its enum constant name and is restored with valueOf, so renaming a
    // constant breaks parcels written under the old name.
    out.writeString(status.name)
    links.writeToParcel(out, flags)
  }

  class Creator : Parcelable.Creator<WorkflowStep> {
    override fun createFromParcel(source: Parcel): WorkflowStep {
      return WorkflowStep(
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readInt(),
        StepStatus.valueOf(source.readString()!!),
        WorkflowStepLinks.CREATOR.createFromParcel(source)
      )
    }

    override fun newArray(size: Int): Array<WorkflowStep?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WorkflowStep> = Creator()
  }
}
