package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * A dependency injector for class {@link VerificationCache}.
 */
public final class VerificationCacheInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    VerificationCache target,
        TicketingService ticketingService
    )
    {
        // Injection
        target.service = ticketingService;
    }
}
