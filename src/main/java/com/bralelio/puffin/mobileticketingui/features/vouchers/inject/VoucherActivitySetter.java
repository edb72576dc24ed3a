package com.bralelio.puffin.mobileticketingui.features.vouchers.inject;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherGiftActivity;

/**
 * Static setters that assign VoucherActivity's payment and handler fields, which need
 * package-level access.
 */
@SuppressWarnings("ALL")
public final class VoucherActivitySetter
{
	public static void setPayment(VoucherGiftActivity instance, VoucherRequests voucherActivity_Payment)
	{
		instance.payment = voucherActivity_Payment;
	}

	public static void setHandler(VoucherGiftActivity instance, TicketDatabase voucherActivity_Handler)
	{
		instance.handler = voucherActivity_Handler;
	}
}
