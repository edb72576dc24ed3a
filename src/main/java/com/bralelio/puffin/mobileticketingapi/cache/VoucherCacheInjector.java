package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * A dependency injector for class {@link VoucherCache}.
 */
public final class VoucherCacheInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    VoucherCache target,
        TicketingService ticketingService
    )
    {
        // Injection
        target.service = ticketingService;
    }
}
