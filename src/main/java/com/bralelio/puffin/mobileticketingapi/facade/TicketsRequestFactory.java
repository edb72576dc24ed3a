/*
 * Builds TicketsRequest objects: get() delegates to create(), which constructs the request and
 * then sets its cache field through TicketsRequestInjector, using a UserTicketsCache from the
 * provider. createEmpty() skips the injection step.
 */
package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.UserTicketsCache;

/**
 * Creates {@link TicketsRequest} instances with their dependencies injected.
 */
public final class TicketsRequestFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<UserTicketsCache> provider;

    /**
     * Leaves provider null, so get() and create() need the one-argument constructor; createEmpty()
     * does not use the provider.
     */
    public TicketsRequestFactory()
    {
    }

    public TicketsRequestFactory(javax.inject.Provider<UserTicketsCache> provider)
    {
        this.provider = provider;
    }
    
    @Override
    public Object get()
    {
        return create();
    }
    
    public TicketsRequest create()
    {
        TicketsRequest instance = new TicketsRequest();

        TicketsRequestInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class TicketsRequest with no dependencies
     * injected.
     */
    public static TicketsRequest createEmpty()
    {
        return new TicketsRequest();
    }
}
