/*
 * Fills a VoucherRedeemFragment's two dependency fields from outside the fragment; the setters are
 * independent, so each field stays unset until its own setter runs.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

/**
 * Static setters that assign VoucherRedeemFragment's voucherHelper and ticketsDatabase fields, which need
 * package-level access.
 */
@SuppressWarnings("ALL")
public final class VoucherRedeemFragmentSetter
{
	public static void setVoucherHelper(VoucherRedeemFragment instance, VoucherRequests voucherHelper)
	{
		// Replaces any earlier value with the argument as given.
		instance.voucherHelper = voucherHelper;
	}

	public static void setTicketsDatabase(VoucherRedeemFragment instance, TicketDatabase ticketsDatabase)
	{
		instance.ticketsDatabase = ticketsDatabase;
	}
}
