package com.fensanix.api.features.user.notifications

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A registered device with the categories it could subscribe to.
 */
@JsonClass(generateAdapter = true)
data class NotificationDeviceApiEmbeds(
    @Json(name = "notification_device") var device: NotificationDevice? = null,
    @Json(name = "notification_category") var categories: List<NotificationCategory>? = null,
) : Embeds()
