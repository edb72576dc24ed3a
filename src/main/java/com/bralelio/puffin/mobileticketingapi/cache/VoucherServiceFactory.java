package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link VoucherService} instances with their dependencies injected.
 */
public final class VoucherServiceFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketingService> provider;

    public VoucherServiceFactory(javax.inject.Provider<TicketingService> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create(), so this path also returns an injected instance.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Every call returns a new VoucherService, with its TicketingService freshly taken from the
     * provider. Nothing is cached here.
     */
    public VoucherService create()
    {
        VoucherService instance = new VoucherService();

        VoucherServiceInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class VoucherService with no dependencies
     * injected.
     */
    public static VoucherService createEmpty()
    {
        return new VoucherService();
    }
}
