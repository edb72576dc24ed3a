package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.UserTicketsCache;

/**
 * A dependency injector for class {@link TicketsRequest}.
 */
public final class TicketsRequestInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    TicketsRequest target,
        UserTicketsCache cache
    )
    {
        // Injection
        target.cache = cache;
    }
}
