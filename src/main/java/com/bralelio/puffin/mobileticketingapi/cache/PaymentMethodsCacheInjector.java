package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * A dependency injector for class {@link PaymentMethodsCache}.
 */
public final class PaymentMethodsCacheInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    PaymentMethodsCache target,
        TicketingService ticketingService
    )
    {
        // Injection
        target.service = ticketingService;
    }
}
