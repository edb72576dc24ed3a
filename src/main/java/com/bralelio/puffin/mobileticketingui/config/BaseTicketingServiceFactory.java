package com.bralelio.puffin.mobileticketingui.config;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

import retrofit2.Retrofit;

public final class BaseTicketingServiceFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider<Retrofit> provider;

    public BaseTicketingServiceFactory(AppModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provideBaseTicketingApi();
    }

    /**
     * The service is built from the Retrofit instance that provider supplies; a null result
     * fails fast with the message.
     */
    public TicketingService provideBaseTicketingApi() {
        return dagger.internal.Preconditions.checkNotNull(this.module.provideBasePuffinApi(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * TicketingComponent wraps this factory in DoubleCheck, so the service is built once per
     * component.
     */
    public static dagger.internal.Factory<TicketingService> create(AppModule module, javax.inject.Provider<Retrofit> provider) {
        return new BaseTicketingServiceFactory(module, provider);
    }
}
