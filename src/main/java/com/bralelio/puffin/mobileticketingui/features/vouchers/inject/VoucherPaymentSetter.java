package com.bralelio.puffin.mobileticketingui.features.vouchers.inject;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;

/**
 * Static setter that assigns VoucherPaymentHolder's payment field, which needs package-level
 * access.
 */
@SuppressWarnings("ALL")
public final class VoucherPaymentSetter
{
	public static void setPayment(VoucherListFragment instance, VoucherRequests voucherPaymentHolder_Payment)
	{
		instance.voucherHelper = voucherPaymentHolder_Payment;
	}
}
