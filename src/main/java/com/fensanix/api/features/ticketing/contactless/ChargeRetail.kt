/*
 * Holds one retail charge line, and Moshi annotations map each Kotlin property to a snake_case
 * JSON key. Only route has a default, so in Kotlin it alone can be left out of a constructor call.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ChargeRetail(
        @Json(name = "charge_amount")
        var charge: Int,
        @Json(name= "description")
        var description: String,
        @Json(name="route")
        var route: String? = null,
        @Json(name ="purchase_location")
        var purchaseLocation: String?,
        @Json(name ="purchase_date_time")
        var purchaseDateTime: DateTime,
        @Json(name = "quantity")
        var quantity: Int
){
    /**
     * Prints all six properties under their Kotlin names rather than their JSON keys.
     */
    override fun toString(): String {
        return "ChargeRetail(charge=$charge, description=$description, route=$route, purchaseLocation=$purchaseLocation, purchaseDateTime=$purchaseDateTime, quantity=$quantity)"
    }
}
