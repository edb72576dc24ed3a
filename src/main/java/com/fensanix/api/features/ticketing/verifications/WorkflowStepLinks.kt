/*
 * Holds three optional links read from JSON under namespaced keys and lets Android carry them in a
 * Parcel. The Moshi annotation maps JSON through a generated adapter. The companion CREATOR and
 * writeToParcel handle the parcel form, and both must use the same field order: locations,
 * notification, selfie.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkflowStepLinks(
    @Json(name = "requirement:locations")
    var locations: Link? = null,

    @Json(name = "requirement:notification")
    var notification: Link? = null,

    @Json(name = "selfie:upload")
    var selfie: Link? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WorkflowStepLinks> {
        /**
         * Reads the three links in the order writeToParcel wrote them, so a null slot comes back
         * as null.
         */
        override fun createFromParcel(parcel: Parcel): WorkflowStepLinks {
            return WorkflowStepLinks(
                parcel.readParcelable(WorkflowStepLinks::class.java.classLoader),
                parcel.readParcelable(WorkflowStepLinks::class.java.classLoader),
                parcel.readParcelable(WorkflowStepLinks::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<WorkflowStepLinks?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(locations, flags)
        out.writeParcelable(notification, flags)
        out.writeParcelable(selfie, flags)
    }
}
