/*
 * Builds VerificationRequests objects: get() delegates to create(), which constructs the object
 * and then sets its cache field through VerificationRequestsInjector, using a VerificationCache
 * from the provider. createEmpty() returns an object without that step.
 */
package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.VerificationCache;

/**
 * Creates {@link VerificationRequests} instances with their dependencies injected.
 */
public final class VerificationRequestsFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<VerificationCache> provider;

    public VerificationRequestsFactory(javax.inject.Provider<VerificationCache> provider)
    {
        this.provider = provider;
    }
    
    @Override
    public Object get()
    {
        return create();
    }
    
    public VerificationRequests create()
    {
        VerificationRequests instance = new VerificationRequests();

        // Each create call asks the provider for a cache exactly once before returning the
        // instance.
        VerificationRequestsInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class VerificationRequests with no dependencies
     * injected.
     */
    public static VerificationRequests createEmpty()
    {
        return new VerificationRequests();
    }
}
