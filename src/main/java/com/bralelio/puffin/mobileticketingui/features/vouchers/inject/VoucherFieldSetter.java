package com.bralelio.puffin.mobileticketingui.features.vouchers.inject;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

/**
 * Static setters that assign VoucherFragment's payment and handler fields, which need
 * package-level access.
 */
@SuppressWarnings("ALL")
public final class VoucherFieldSetter
{
	public static void setPayment(VoucherRedeemFragment instance, VoucherRequests voucherFragment_Payment)
	{
		instance.voucherHelper = voucherFragment_Payment;
	}

	public static void setHandler(VoucherRedeemFragment instance, TicketDatabase voucherFragment_Handler)
	{
		instance.ticketsDatabase = voucherFragment_Handler;
	}
}
