/*
 * Holds seven boolean feature flags read from JSON, and map() turns them into a name-to-flag
 * HashMap by reading each declared property through Kotlin reflection.
 */
package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.reflect.full.declaredMemberProperties

@JsonClass(generateAdapter = true)
data class ConfigFeatures (
    @field:Json(name = "exploreLiveBuses") var exploreLiveBuses: Boolean,
    @field:Json(name = "googlePay") var googlePay: Boolean,
    @field:Json(name = "lineColours") var lineColours: Boolean,
    @field:Json(name = "operatorNames") var operatorNames: Boolean,
    @field:Json(name = "passengerDisruptions") var passengerDisruptions: Boolean,
    @field:Json(name = "timetableAllSwitch") var timetableAllSwitch: Boolean,
    @field:Json(name = "rewards") var rewards: Boolean
)  {
    fun map(): HashMap<String, Boolean> {
        val properties = HashMap<String, Boolean>()
        // Only properties declared in this class are listed, so the keys are the seven Kotlin
        // property names, such as "googlePay", not the JSON names.
        val declaredMemberProperties = ConfigFeatures::class.declaredMemberProperties
        declaredMemberProperties.forEach { it ->

            val property = it.name
            val value = it.get(this)
            // A null value is stored as false, and the cast holds because every property is a
            // Boolean.
            properties[property] = (value ?: false) as Boolean
        }

        return properties
    }
}
