package com.bralelio.puffin.mobileticketingapi.cache;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

/**
 * Creates {@link VerificationCache} instances with their dependencies injected.
 */
public final class VerificationCacheFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<TicketingService> provider;

    public VerificationCacheFactory(javax.inject.Provider<TicketingService> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create(); unlike createEmpty(), this path always injects the dependency.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Each call builds a new VerificationCache and injects the TicketingService the provider
     * returns then. Instances are not shared.
     */
    public VerificationCache create()
    {
        VerificationCache instance = new VerificationCache();

        VerificationCacheInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class VerificationCache with no dependencies
     * injected.
     */
    public static VerificationCache createEmpty()
    {
        return new VerificationCache();
    }
}
