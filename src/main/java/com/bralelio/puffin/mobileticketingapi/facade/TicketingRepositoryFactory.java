/*
 * Builds TicketingRepository objects: get() delegates to create(), which constructs the repository
 * and then sets its cache field through TicketingRepositoryInjector, using a TicketCache from the
 * provider. createEmpty() returns a repository without that step.
 */
package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.TicketCache;

/**
 * Creates {@link TicketingRepository} instances with their dependencies injected.
 */
public final class TicketingRepositoryFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketCache> provider;

    /**
     * Leaves provider null, so get() and create() need the one-argument constructor; createEmpty()
     * does not use the provider.
     */
    public TicketingRepositoryFactory()
    {
    }

    public TicketingRepositoryFactory(javax.inject.Provider<TicketCache> provider)
    {
        this.provider = provider;
    }

    
    @Override
    public Object get()
    {
        return create();
    }
    
    public TicketingRepository create()
    {
        TicketingRepository instance = new TicketingRepository();

        TicketingRepositoryInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class TicketingRepository with no dependencies
     * injected.
     */
    public static TicketingRepository createEmpty()
    {
        return new TicketingRepository();
    }
}
