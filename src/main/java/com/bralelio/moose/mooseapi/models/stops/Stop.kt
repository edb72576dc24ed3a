/*
 * Models a stop that Moshi fills from JSON and that Android passes between components as a
 * Parcelable. Every constructor parameter has a default, so a JSON object with missing keys still
 * yields a Stop. Parcel writing and StopCreator must list the same fields in the same order, and
 * links is nested using StopLinks' own parcel code.
 */
package com.bralelio.moose.mooseapi.models.stops

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
class Stop(
        @Json(name = "commonName") val commonName: String = "",
        @Json(name = "localityName") val localityName: String? = null,
        @Json(name = "stopType") val stopType: String = "",
        @Json(name = "indicator") val indicator: String? = null,
        @Json(name = "bearing") val bearing: Bearing = Bearing.NotSet,
        @Json(name = "atcoCode") val atcoCode: String = "",
        @Json(name = "_links") val links: StopLinks = StopLinks(),
        @Json(name = "location") val location: Point? = null,
        @Json(name = "href") val _href: String = "",
        var _nonce: Long = 0L) : Parcelable {

    // Falls back to the self link when no href was given
    val url: String get() = if (_href.isNotEmpty()) _href else links.self.href

    fun getLines() = links.lines

    fun getVisitsHref() = links.visits?.href

    fun getVehiclesHref() = links.vehicles?.href

    /**
     * The order here is the parcel format: bearing goes as its enum name and location as a
     * Serializable. createFromParcel reads the fields back in exactly this sequence, so any new
     * field must be added to both at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commonName)
        dest.writeString(localityName)
        dest.writeString(stopType)
        dest.writeString(indicator)
        dest.writeString(bearing.name)
        dest.writeString(atcoCode)
        links.writeToParcel(dest, 0)
        dest.writeSerializable(location)
        dest.writeString(_href)
        dest.writeLong(_nonce)
    }

    override fun describeContents(): Int {
        return 0
    }

    class StopCreator : Parcelable.Creator<Stop> {

        /**
         * Reads the fields in the order writeToParcel wrote them. Bearing.valueOf turns the stored
         * name back into the enum constant and throws if the name matches none.
         */
        override fun createFromParcel(`in`: Parcel): Stop =
            Stop(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString().let { Bearing.valueOf(it) },
                    `in`.readString(),
                    StopLinks.CREATOR.createFromParcel(`in`),
                    `in`.readSerializable() as Point?,
                    `in`.readString(),
                    `in`.readLong())

        override fun newArray(size: Int): Array<Stop?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stop> = StopCreator()
    }
}
