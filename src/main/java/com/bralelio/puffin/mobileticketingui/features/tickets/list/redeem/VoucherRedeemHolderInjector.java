/*
 * Each setter fills one of the holder's two fields, voucherHelper or ticketsDatabase. The two are
 * independent and can be called in any order, and a repeated call overwrites the earlier value.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

/**
 * Sets the redeem holder's dependencies from outside; both setters write fields directly with no
 * checks.
 */
public final class VoucherRedeemHolderInjector {
    public static void injectVoucherHelper(
            VoucherRedeemHolder target, VoucherRequests voucherRequests) {
        target.voucherHelper = voucherRequests;
    }

    public static void injectTicketsDatabase(
            VoucherRedeemHolder target, TicketDatabase ticketsDatabase) {
        target.ticketsDatabase = ticketsDatabase;
    }
}
