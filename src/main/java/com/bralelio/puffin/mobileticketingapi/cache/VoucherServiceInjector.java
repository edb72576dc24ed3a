package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * A dependency injector for class {@link VoucherService}.
 */
public final class VoucherServiceInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    VoucherService target,
        TicketingService ticketingService
    )
    {
        // Injection
        target.service = ticketingService;
    }
}
