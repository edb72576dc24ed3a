/*
 * Holds a verification's two required links, from the JSON keys "self" and
 * "verification:requirement", with a Moshi-generated adapter and Parcelable support. Verification
 * writes this object inline into its own parcel, so these two values follow the verification's own
 * fields there. createFromParcel reads them back in the same order and throws through !! if either
 * comes back null.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationLinks(
    @Json(name = "self") var self: Link,
    @Json(name = "verification:requirement") var requirement: Link
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            // Order matters: createFromParcel reads self first, then requirement.
            writeParcelable(self, flags)
            writeParcelable(requirement, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerificationLinks> {
        override fun createFromParcel(parcel: Parcel): VerificationLinks {
            return with (parcel) {
                // Both reads use this class's class loader to rebuild the Link values.
                VerificationLinks(
                    self = readParcelable(VerificationLinks::class.java.classLoader)!!,
                    requirement = readParcelable(VerificationLinks::class.java.classLoader)!!
                )
            }
        }

        override fun newArray(size: Int): Array<VerificationLinks?> {
            return arrayOfNulls(size)
        }
    }
}
