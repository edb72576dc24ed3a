/*
 * Lists ticket statuses, each mapped by Moshi to its lowercase JSON string.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.Json

enum class TicketStatus {
    @Json(name = "active")
    ACTIVE,
    @Json(name = "expired")
    EXPIRED,
    @Json(name = "inactive")
    INACTIVE
}
