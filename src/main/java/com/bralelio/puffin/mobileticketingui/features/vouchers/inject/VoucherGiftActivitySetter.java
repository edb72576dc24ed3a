/*
 * Assigns dependencies straight into a VoucherGiftActivity's fields from outside its class, one
 * static call per field.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherGiftActivity;

/**
 * Static setters that assign VoucherGiftActivity's voucherHelper and ticketsDatabase fields, which need
 * package-level access.
 */
@SuppressWarnings("ALL")
public final class VoucherGiftActivitySetter
{
	public static void setVoucherHelper(VoucherGiftActivity instance, VoucherRequests voucherHelper)
	{
		// Overwrites any earlier value and stores the argument as given, null included, with no
		// checks.
		instance.voucherHelper = voucherHelper;
	}

	public static void setTicketsDatabase(VoucherGiftActivity instance, TicketDatabase ticketsDatabase)
	{
		// Same rule: a plain field write that replaces the previous database.
		instance.ticketsDatabase = ticketsDatabase;
	}
}
