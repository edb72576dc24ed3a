/*
 * Holds the optional "info" link of a disruption alert and lets Android pass it through a Parcel.
 * The constructor that reads a Parcel must consume exactly what writeToParcel writes: a single
 * parcelable Link or null.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class DisruptionAlertLinks(
        @Json(name = "info") val info: Link? = null
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<Link>(DisruptionAlertLinks::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(info, flags)
    }

    companion object {
        @JvmField
        val CREATOR = LinksParcelCreator()
    }

    class LinksParcelCreator : Parcelable.Creator<DisruptionAlertLinks> {
        override fun createFromParcel(source: Parcel): DisruptionAlertLinks = DisruptionAlertLinks(source)
        override fun newArray(size: Int): Array<DisruptionAlertLinks?> = arrayOfNulls(size)
    }
}
