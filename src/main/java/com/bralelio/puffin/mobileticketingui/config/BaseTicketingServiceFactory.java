/*
 * A Dagger factory whose get forwards to provideBaseTicketingApi, which hands the Retrofit from
 * retrofitProvider to the module's provideBasePuffinApi. Each call repeats that work, so whether
 * there is a single instance depends on how the result of create is wrapped.
 */
package com.bralelio.puffin.mobileticketingui.config;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

import retrofit2.Retrofit;

public final class BaseTicketingServiceFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public BaseTicketingServiceFactory(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Returns Object because the class implements Factory without a type argument; the value
        // is always the TicketingService from provideBaseTicketingApi.
        return provideBaseTicketingApi();
    }

    /**
     * The service is built from the Retrofit instance that retrofitProvider supplies; a null result
     * fails fast with the message.
     */
    public TicketingService provideBaseTicketingApi() {
        return dagger.internal.Preconditions.checkNotNull(this.module.provideBasePuffinApi(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * TicketingComponent wraps this factory in DoubleCheck, so the service is built once per
     * component.
     */
    public static dagger.internal.Factory<TicketingService> create(AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new BaseTicketingServiceFactory(module, retrofitProvider);
    }
}
