/*
 * Holds one stop, filled by Moshi from JSON and passed between Android components as a Parcelable.
 * Each property has a default, so a JSON object can leave keys out. writeToParcel and
 * createFromParcel must handle the fields in the same order, because Parcel stores values by
 * position and not by name.
 */
package com.fensanix.api.features.network.stops

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
data class Stop(
    @Json(name = "commonName")
    var commonName: String = "",
    @Json(name = "localityName")
    var localityName: String? = null,
    @Json(name = "stopType")
    var stopType: String = "",
    @Json(name = "indicator")
    var indicator: String? = null,
    @Json(name = "bearing")
    var bearing: Bearing = Bearing.NotSet,
    @Json(name = "atcoCode")
    var atcoCode: String = "",
    @Json(name = "_links")
    var links: StopLinks = StopLinks(),
    @Json(name = "location")
    var location: Point? = null,
    @Json(name = "href")
    var _href: String = ""
) : Parcelable {
    /**
     * _href is empty when JSON had no "href" key, and then the getter falls back to the self
     * link's href.
     */
    val href: String get() = if (_href.isNotEmpty()) _href else links.self.href

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commonName)
        parcel.writeString(localityName)
        parcel.writeString(stopType)
        parcel.writeString(indicator)
        // The bearing goes in as its constant name, so Bearing.valueOf can rebuild it on read,
        // NotSet included.
        parcel.writeString(bearing.name)
        parcel.writeString(atcoCode)
        // StopLinks writes its own fields inline here, so its CREATOR must read exactly that many
        // values before location is read.
        links.writeToParcel(parcel, flags)
        parcel.writeSerializable(location as Serializable?)
        parcel.writeString(_href)
    }

    companion object CREATOR : Parcelable.Creator<Stop> {
        override fun createFromParcel(parcel: Parcel): Stop {
            // The values are read in write order, and the !! reads are non-null because they were
            // written from non-null properties.
            return Stop(
                commonName = parcel.readString()!!,
                localityName = parcel.readString(),
                stopType = parcel.readString()!!,
                indicator = parcel.readString(),
                bearing = Bearing.valueOf(parcel.readString()!!),
                atcoCode = parcel.readString()!!,
                links = StopLinks.CREATOR.createFromParcel(parcel),
                location = parcel.readSerializable() as Point?,
                _href = parcel.readString()!!
            )
        }

        override fun newArray(parcelSize: Int): Array<Stop?> {
            return arrayOfNulls(parcelSize)
        }
    }
}
