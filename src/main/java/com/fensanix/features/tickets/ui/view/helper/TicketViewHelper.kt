/*
 * Builds a ticket's purchase-expiry text: a fixed-date topup shows its usage range, an expiry on
 * the same day and month in a later year shows a whole-month activation window, and anything else
 * shows an absolute deadline, with carnet wording where it applies.
 */
package com.fensanix.features.tickets.ui.view.helper

import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.framework.util.dateTimePairToDateTimeRange
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.puffin.R
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

object TicketViewHelper {
	/**
	 * Builds the purchase expiry text for [ticket] relative to [currentDate],
	 * or returns null when the ticket has no purchase expiry.
	 */
	fun getTicketExpiryText(
		ticket: UserTicket,
		currentDate: DateTime = DateTime.now()
	): String? {
		// A missing purchase expiry yields null even for fixed-date topups, whose text never reads
		// it.
		val purchaseExpiry = ticket.purchaseExpiry ?: return null

		return if (ticket.topup.isFixedDate) {
			str(
				R.string.ticketing_use_between,
				(ticket.topup.startDate to ticket.topup.endDate).dateTimePairToDateTimeRange(currentDate)
			)
		} else if (
			purchaseExpiry.dayOfMonth == currentDate.dayOfMonth
			&& purchaseExpiry.monthOfYear == currentDate.monthOfYear
			&& purchaseExpiry.year > currentDate.year
		) {
			// Both ends are cut to midnight and counted in months only, so from 5 June to 5 June
			// two years later this gives 24.
			val months = Period(
				currentDate.withTimeAtStartOfDay(),
				purchaseExpiry.withTimeAtStartOfDay(),
				PeriodType.months()
			).months
			str(
				if (ticket.isCarnet) {
					R.string.ticketing_activate_all_within
				} else {
					R.string.ticketing_activate_within
				},
				plu(R.plurals.duration_month, months, months)
			)
		} else {
			// This branch also covers expiries in the current or an earlier year and any
			// later-year date that differs in day or month.
			str(
				if (ticket.isCarnet) {
					R.string.ticketing_use_all_tickets_before
				} else {
					R.string.ticketing_use_before
				},
				purchaseExpiry.asAbsoluteDisplay(currentDate)
			)
		}
	}
}
