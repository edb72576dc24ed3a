/*
 * Holds notification categories read from the notification_category key, with an empty list when
 * the key is absent.
 */
package com.fensanix.api.features.user.notifications

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsApiEmbeds(
    @Json(name = "notification_category") var categories: List<NotificationCategory> = emptyList(),
) : Embeds()
