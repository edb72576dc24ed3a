package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * A dependency injector for class {@link UserTicketsCache}.
 */
public final class UserTicketsCacheInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    UserTicketsCache target,
        TicketingService ticketingService
    )
    {
        // Injection
        target.service = ticketingService;
    }
}
