/*
 * Writes the voucher request facade into a VoucherListFragment's field from outside the fragment,
 * so whatever builds the fragment can supply it.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;

/**
 * Static setter that assigns VoucherListFragment's voucherHelper field, which needs package-level
 * access.
 */
@SuppressWarnings("ALL")
public final class VoucherListFragmentSetter
{
	public static void setVoucherHelper(VoucherListFragment instance, VoucherRequests voucherHelper)
	{
		instance.voucherHelper = voucherHelper;
	}
}
