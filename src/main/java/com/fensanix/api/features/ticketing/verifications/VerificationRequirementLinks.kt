/*
 * Holds the self, workflow and locations links of a verification requirement. Instances are built
 * from JSON by the Moshi adapter and passed between Android components as a Parcelable.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable

import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationRequirementLinks(
    @Json(name = "self")
  var self: Link = Link(""),
    @Json(name = "workflow")
  var workflow: Link? = null,
    @Json(name = "locations")
  var locations: Link? = null
) : Parcelable {
/**
 * Fields are read in the same order writeToParcel writes them. self is asserted non-null because
 * it is always written from a non-null property.
 */
constructor(parcel: Parcel) : this(
    parcel.readParcelable<Link>(VerificationRequirementLinks::class.java.classLoader)!!,
    parcel.readParcelable(VerificationRequirementLinks::class.java.classLoader),
    parcel.readParcelable(VerificationRequirementLinks::class.java.classLoader))

override fun describeContents(): Int { return 0 }

override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeParcelable(self, flags)
      writeParcelable(workflow, flags)
      writeParcelable(locations, flags)
    }
  } companion object {
@JvmField val CREATOR = object : Parcelable.Creator<VerificationRequirementLinks> {
override fun createFromParcel(parcel: Parcel) = VerificationRequirementLinks(parcel)
override fun newArray(size: Int): Array<VerificationRequirementLinks?> { return arrayOfNulls(size) }}
}
}
