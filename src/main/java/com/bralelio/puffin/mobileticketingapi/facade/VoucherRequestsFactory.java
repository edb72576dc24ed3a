package com.bralelio.puffin.mobileticketingapi.facade;

import com.bralelio.puffin.mobileticketingapi.cache.VoucherCache;

/**
 * Creates {@link VoucherRequests} instances with their dependencies injected.
 */
public final class VoucherRequestsFactory
    implements dagger.internal.Factory
{
    private javax.inject.Provider<VoucherCache> provider;

    public VoucherRequestsFactory(javax.inject.Provider<VoucherCache> provider)
    {
        this.provider = provider;
    }
    
    /**
     * Delegates to create(), so injection also happens on this path.
     */
    @Override
    public Object get()
    {
        return create();
    }
    
    /**
     * Each call returns a new VoucherRequests with the VoucherCache the provider supplies at call
     * time.
     */
    public VoucherRequests create()
    {
        VoucherRequests instance = new VoucherRequests();

        VoucherRequestsInjector.inject(instance, provider.get());
        return instance;
    }
    
    /**
     * Creates an instance of class VoucherRequests with no dependencies
     * injected.
     */
    public static VoucherRequests createEmpty()
    {
        return new VoucherRequests();
    }
}
