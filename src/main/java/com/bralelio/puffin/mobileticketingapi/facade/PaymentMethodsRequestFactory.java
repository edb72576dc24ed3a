/*
 * Builds PaymentMethodsRequest objects: get() delegates to create(), which constructs the request
 * and passes it to PaymentMethodsRequestInjector along with a PaymentMethodsCache from the
 * provider, setting its cache field. createEmpty() returns a request without that injection step.
 */
package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.PaymentMethodsCache;

/**
 * Creates {@link PaymentMethodsRequest} instances with their dependencies injected.
 */
public final class PaymentMethodsRequestFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<PaymentMethodsCache> provider;

    /**
     * Leaves provider null, so get() and create() need the one-argument constructor; createEmpty()
     * does not use the provider.
     */
    public PaymentMethodsRequestFactory()
    {
    }

    public PaymentMethodsRequestFactory(javax.inject.Provider<PaymentMethodsCache> provider)
    {
        this.provider = provider;
    }

    
    @Override
    public Object get()
    {
        return create();
    }
    
    public PaymentMethodsRequest create()
    {
        PaymentMethodsRequest instance = new PaymentMethodsRequest();

        PaymentMethodsRequestInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class PaymentMethodsRequest with no dependencies
     * injected.
     */
    public static PaymentMethodsRequest createEmpty()
    {
        return new PaymentMethodsRequest();
    }
}
