package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link UserTicketsCache} instances with their dependencies injected.
 */
public final class UserTicketsCacheFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketingService> provider;

    public UserTicketsCacheFactory(javax.inject.Provider<TicketingService> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create() so this path also gets the dependency injected.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Each call builds a new UserTicketsCache and asks the provider for its TicketingService.
     * Nothing is reused between calls.
     */
    public UserTicketsCache create()
    {
        UserTicketsCache instance = new UserTicketsCache();

        UserTicketsCacheInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class UserTicketsCache with no dependencies
     * injected.
     */
    public static UserTicketsCache createEmpty()
    {
        return new UserTicketsCache();
    }
}
