package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.VoucherService;

/**
 * A dependency injector for class {@link PaymentSubmitter}.
 */
public final class PaymentSubmitterInjector
{
    /**
     * @param target the object to inject dependencies into
     */
    public static void inject(
    PaymentSubmitter target,
        VoucherService voucherService
    )
    {
        // Injection
        target.voucherService = voucherService;
    }
}
