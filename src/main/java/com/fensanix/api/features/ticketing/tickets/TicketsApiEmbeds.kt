/*
 * Holds the ticket and subscription lists embedded in a tickets API response, read from the JSON
 * keys ticket and subscription; either list is empty when its key is absent.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.fensanix.api.Embeds
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TicketsApiEmbeds(
    @Json(name = "ticket") var userTickets: ArrayList<UserTicket> = ArrayList(),
    @Json(name = "subscription") var subscriptions: ArrayList<Subscription> = ArrayList()
): Embeds(), Parcelable
