package com.fensanix.puffin.util

import com.fensanix.api.features.ticketing.tickets.Topup

/**
 * The topups that can still be bought: a fixed-date topup whose end date has passed is left out.
 */
fun filterSuppported(topups: List<Topup>?): List<Topup> =
    topups.orEmpty().filterNot { it.isFixedDate && it.endDate!!.isBeforeNow }
