package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.VoucherCache;

/**
 * A dependency injector for class {@link VoucherRequests}.
 */
public final class VoucherRequestsInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    VoucherRequests target,
        VoucherCache cache
    )
    {
        // Injection
        target.cache = cache;
    }
}
