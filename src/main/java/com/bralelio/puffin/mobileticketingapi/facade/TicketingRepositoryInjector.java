package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.TicketCache;

/**
 * A dependency injector for class {@link TicketingRepository}.
 */
public final class TicketingRepositoryInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    TicketingRepository target,
        TicketCache cache
    )
    {
        // Injection
        target.cache = cache;
    }
}
