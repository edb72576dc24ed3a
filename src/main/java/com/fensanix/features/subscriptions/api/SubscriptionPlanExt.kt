/*
 * Maps a plan's unit string to the plurals resource for its frequency label, for both subscription
 * plans and top-up plan links.
 */
package com.fensanix.features.subscriptions.api

import com.fensanix.api.features.ticketing.subscriptions.SubscriptionPlan
import com.fensanix.api.features.ticketing.tickets.TopupSubscriptionPlanLink
import com.fensanix.puffin.R

val SubscriptionPlan.frequencyStringRes: Int
    get() {
        // Matching is exact and case-sensitive, so "Month" or an empty unit falls back to
        // frequency_other.
        return when(unit) {
            "day" -> R.plurals.frequency_day
            "week" -> R.plurals.frequency_week
            "year" -> R.plurals.frequency_year
            "month" -> R.plurals.frequency_month
            else -> R.plurals.frequency_other
        }
    }

val TopupSubscriptionPlanLink.frequencyStringRes: Int
    get() {
        // Same mapping as above, so a new unit must be added to both.
        return when(unit) {
            "day" -> R.plurals.frequency_day
            "week" -> R.plurals.frequency_week
            "year" -> R.plurals.frequency_year
            "month" -> R.plurals.frequency_month
            else -> R.plurals.frequency_other
        }
    }
