package com.bralelio.appupdate.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An AppUpdateLocation describes where an app update can be obtained.
 *
 * @param platform The distribution platform of the update
 * @param url The address of the update on that platform
 */
@JsonClass(generateAdapter = true)
class AppUpdateLocation(
    @Json(name = "rel") val platform: DistributionPlatform = DistributionPlatform.GOOGLE,
    @Json(name = "href") val url: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The platform is written by enum name, so createFromParcel must read it first and
        // renaming a constant breaks parcels written before the rename.
        parcel.writeString(platform.name)
        parcel.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR = AppUpdateLocationCreator()
    }

    /**
     * Creates [AppUpdateLocation] instances from a [Parcel].
     */
    class AppUpdateLocationCreator : Parcelable.Creator<AppUpdateLocation> {
        override fun createFromParcel(parcel: Parcel): AppUpdateLocation {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val platform = DistributionPlatform.valueOf(parcel.readString()!!)

            // Read order must match writeToParcel: platform, then url.
            return AppUpdateLocation(platform, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AppUpdateLocation?> = arrayOfNulls(size)
    }

}
