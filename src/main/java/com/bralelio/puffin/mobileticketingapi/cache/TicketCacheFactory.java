package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link TicketCache} instances with their dependencies injected.
 */
public final class TicketCacheFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketingService> provider;

    public TicketCacheFactory(javax.inject.Provider<TicketingService> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create(), so this entry point also performs injection rather than returning an
     * empty instance.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Each call constructs a new TicketCache and injects whatever the provider returns at that
     * time.
     */
    public TicketCache create()
    {
        TicketCache instance = new TicketCache();

        TicketCacheInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class TicketCache with no dependencies
     * injected.
     */
    public static TicketCache createEmpty()
    {
        return new TicketCache();
    }
}
