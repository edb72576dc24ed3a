/*
 * Holds the optional embedded Line of a vehicle feature and carries it across Android Parcels by
 * writing and reading that single value in the same order.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Feature representation of entities embedded into VehicleFeature POJO.
 */
@JsonClass(generateAdapter = true)
data class VehicleFeatureEmbeds(
    /**
     * Embedded line representation or null if Line was not gathered.
     */
    @Json(name = "transmodel:line")
    var line: Line? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(line, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleFeatureEmbeds> {
        override fun createFromParcel(parcel: Parcel): VehicleFeatureEmbeds {
            return VehicleFeatureEmbeds(
                parcel.readParcelable<Line>(VehicleFeatureEmbeds::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<VehicleFeatureEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleFeatureEmbeds> = Creator()
    }
}
