package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.VerificationCache;

/**
 * A dependency injector for class {@link VerificationRequests}.
 */
public final class VerificationRequestsInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    VerificationRequests target,
        VerificationCache cache
    )
    {
        // Injection
        target.cache = cache;
    }
}
