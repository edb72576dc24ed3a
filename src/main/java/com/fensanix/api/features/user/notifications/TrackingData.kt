/*
 * Carries a push notification tracking event in which every field has a default: the event is
 * push_notification.open, the url is empty and both maps start empty.
 */
package com.fensanix.api.features.user.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingData(
    @Json(name = "event") val event: String = "push_notification.open",
    @Json(name = "url") val url: String = "",
    @Json(name = "pinpoint") val pinpoint: Map<String, Map<String, Any?>> = mapOf(),
    @Json(name = "google") val google: Map<String, String?> = mapOf(),
)
