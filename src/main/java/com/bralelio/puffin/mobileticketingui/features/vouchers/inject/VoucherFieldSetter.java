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
	public static void setPayment(VoucherFragment instance, VoucherRequests voucherFragment_Payment)
	{
		instance.payment = voucherFragment_Payment;
	}

	public static void setHandler(VoucherFragment instance, TicketDatabase voucherFragment_Handler)
	{
		instance.handler = voucherFragment_Handler;
	}
}
