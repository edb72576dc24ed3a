package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

/**
 * Sets the redeem holder's dependencies from outside; both setters write fields directly with no
 * checks.
 */
public final class TopupListFieldInjector {
    public static void injectPresenter(
            VoucherRedeemHolder target, VoucherRequests voucherRequests) {
        target.voucherHelper = voucherRequests;
    }

    public static void injectHelper(
            VoucherRedeemHolder target, TicketDatabase ticketsDatabase) {
        target.ticketsDatabase = ticketsDatabase;
    }
}
