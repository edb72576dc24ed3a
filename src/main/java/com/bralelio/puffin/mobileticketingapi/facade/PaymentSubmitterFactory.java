package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.VoucherService;

/**
 * Creates {@link PaymentSubmitter} instances with their dependencies injected.
 */
public final class PaymentSubmitterFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<VoucherService> provider;

    public PaymentSubmitterFactory(javax.inject.Provider<VoucherService> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create(), so this entry point also yields an injected instance.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Each call builds a new PaymentSubmitter and injects the VoucherService the provider returns
     * then. Whether that service is shared is up to the provider.
     */
    public PaymentSubmitter create()
    {
        PaymentSubmitter instance = new PaymentSubmitter();

        PaymentSubmitterInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class PaymentSubmitter with no dependencies
     * injected.
     */
    public static PaymentSubmitter createEmpty()
    {
        return new PaymentSubmitter();
    }
}
