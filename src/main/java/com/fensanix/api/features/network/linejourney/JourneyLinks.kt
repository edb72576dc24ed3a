package com.fensanix.api.features.network.linejourney

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyLinks(
    @Json(name = "transmodel:line")
    var line: Line? = null,
    @Json(name = "shapes")
    var shapes: Link? = null,
) : Links() {

    /**
     * Both fields, then the inherited self link, go through writeParcelable, which records null
     * itself, so no separate flag is needed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(line, flags)
        parcel.writeParcelable(shapes, flags)
        parcel.writeParcelable(self, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JourneyLinks> {
            // The reads must follow the write order: line first, then shapes, then self.
            override fun createFromParcel(parcel: Parcel): JourneyLinks {
                return JourneyLinks(
                    parcel.readParcelable(JourneyLinks::class.java.classLoader),
                    parcel.readParcelable(JourneyLinks::class.java.classLoader)
                ).apply { self = parcel.readParcelable<Link>(JourneyLinks::class.java.classLoader)!! }
            }

            override fun newArray(size: Int): Array<JourneyLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
