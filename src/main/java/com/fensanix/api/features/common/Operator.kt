/*
 * Describes an operator, read from JSON by a Moshi-generated adapter and passed between Android
 * components as a Parcelable. Every text field defaults to an empty string when absent, and the
 * centre, a GeoJSON Feature, is turned into an Android Location on demand.
 */
package com.fensanix.api.features.common

import android.location.Location
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
@Parcelize
data class Operator(
    @Json(name = "id") var id: String = "",
    @Json(name = "code") var code: String = "",
    @Json(name = "name") var name: String = "",
    @Json(name = "address") var address: String = "",
    @Json(name = "phone_number") var phoneNumber: String = "",
    @Json(name = "area_of_operation") var operatingArea: String = "",
    @Json(name = "email_address") var email: String = "",
    @Json(name = "logo") var logo: String = "",
    @Json(name = "blurb") var blurb: String = "",
    @Json(name = "opening_times") var openTimes: String = "",

    @Json(name = "boundingBox") var boundingBox: OperatorBoundingBox =
        OperatorBoundingBox(),
    @Json(name = "centre") var centre: Feature? = null
) : Parcelable {
    fun getCenterLocation() : Location? {
        // A null centre or a null geometry gives a null result; a geometry of any other type fails
        // this cast.
        val center = centre?.geometry as Point?
        return center?.let {
            // Only latitude and longitude are copied from the point, so altitude, time and
            // accuracy stay unset on the new Location.
            val location = Location("")
            location.latitude = center.coordinates.latitude
            location.longitude = center.coordinates.longitude
            location
        }
    }
}
