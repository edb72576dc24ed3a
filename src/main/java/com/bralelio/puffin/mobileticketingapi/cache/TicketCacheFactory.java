package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link TicketCache} instances with their dependencies injected.
 */
public final class TicketCacheFactory
    implements a.a.b_2
{
    private javax.a.a_2<TicketingService> provider;

    
    /**
     * Delegates to create(), so this entry point also performs injection rather than returning an
     * empty instance.
     */
    @Override
    public Object b()
    {
        return create();
    }
    
    /**
     * Each call constructs a new TicketCache and injects whatever the provider returns at that
     * time.
     */
    public TicketCache create()
    {
        TicketCache obj = new TicketCache();

        TicketCacheInjector.inject(obj, provider.b());
        return obj;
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
