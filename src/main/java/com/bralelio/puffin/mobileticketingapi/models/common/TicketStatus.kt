/*
 * Maps the JSON status strings to the three ticket states.
 */
package com.bralelio.puffin.mobileticketingapi.models.common

import com.squareup.moshi.Json

enum class TicketStatus {
    @Json(name = "active") ACTIVE,
    @Json(name = "expired") EXPIRED,
    @Json(name = "inactive") INACTIVE
}
