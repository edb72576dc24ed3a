package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * A dependency injector for class {@link TicketCache}.
 */
public final class TicketCacheInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    TicketCache target,
        TicketingService ticketingService
    )
    {
        // Injection
        target.service = ticketingService;
    }
}
