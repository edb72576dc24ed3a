package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.PaymentMethodsCache;

/**
 * A dependency injector for class {@link PaymentMethodsRequest}.
 */
public final class PaymentMethodsRequestInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    PaymentMethodsRequest target,
        PaymentMethodsCache cache
    )
    {
        // Injection
        target.cache = cache;
    }
}
