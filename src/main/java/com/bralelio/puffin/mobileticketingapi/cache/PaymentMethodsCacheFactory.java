/*
 * Builds PaymentMethodsCache objects for dagger: get() just delegates to create(), which
 * constructs a cache and then sets its service field through PaymentMethodsCacheInjector, using a
 * TicketingService taken from the provider. createEmpty() returns a cache with that field left
 * unset.
 */
package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link PaymentMethodsCache} instances with their dependencies injected.
 */
public final class PaymentMethodsCacheFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketingService> provider;

    public PaymentMethodsCacheFactory(javax.inject.Provider<TicketingService> provider)
    {
        this.provider = provider;
    }
    
    @Override
    public Object get()
    {
        return create();
    }
    
    public PaymentMethodsCache create()
    {
        PaymentMethodsCache instance = new PaymentMethodsCache();

        // The provider is asked for a service once per create call.
        PaymentMethodsCacheInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class PaymentMethodsCache with no dependencies
     * injected.
     */
    public static PaymentMethodsCache createEmpty()
    {
        return new PaymentMethodsCache();
    }
}
