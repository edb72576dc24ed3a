package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link VoucherCache} instances with their dependencies injected.
 */
public final class VoucherCacheFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketingService> provider;

    public VoucherCacheFactory(javax.inject.Provider<TicketingService> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create(), so this entry point also returns an instance with its dependency
     * injected.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Each call creates a new VoucherCache and injects the provider's current TicketingService.
     */
    public VoucherCache create()
    {
        VoucherCache instance = new VoucherCache();

        VoucherCacheInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class VoucherCache with no dependencies
     * injected.
     */
    public static VoucherCache createEmpty()
    {
        return new VoucherCache();
    }
}
