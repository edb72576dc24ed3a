package com.fensanix.api.features.user.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A device registered for push notifications: the ids of the categories it receives and its push
 * token.
 */
@JsonClass(generateAdapter = true)
data class NotificationDevice(
    @Json(name = "categories") var categories: List<String>,
    @Json(name = "token") val token: String? = null,
    @Json(name = "channel") val channel: String = "fcm",
    @Json(name = "platform") val platform: String = "android",
    @Json(name = "locale") val locale: String = "",
)
