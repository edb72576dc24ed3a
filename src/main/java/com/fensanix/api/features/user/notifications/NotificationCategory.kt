package com.fensanix.api.features.user.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A kind of push notification a device can subscribe to.
 */
@JsonClass(generateAdapter = true)
data class NotificationCategory(
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "description") val description: String = "",
)
