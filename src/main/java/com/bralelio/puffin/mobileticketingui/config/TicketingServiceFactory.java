/*
 * get takes the Retrofit from retrofitProvider, passes it to the module's providePuffinApi (not
 * provideBasePuffinApi, which BaseTicketingServiceFactory uses) and returns the service. A null
 * from the module fails with NullPointerException. create builds the factory typed as
 * Factory<TicketingService>.
 */
package com.bralelio.puffin.mobileticketingui.config;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that turns the injected Retrofit into a TicketingService through providePuffinApi.
 */
public final class TicketingServiceFactory implements Factory<TicketingService> {
  private final AppModule appModule;

  /**
   * Asked for a Retrofit on every get; the factory keeps no Retrofit between calls.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TicketingServiceFactory(AppModule appModule, Provider<Retrofit> retrofitProvider) {
    this.appModule = appModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TicketingService get() {
    // Each get pulls a Retrofit from its provider, so the service is only as shared as that
    // provider makes it.
    return Preconditions.checkNotNull(appModule.providePuffinApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketingService> create(AppModule appModule,
                                                 Provider<Retrofit> retrofitProvider) {
    return new TicketingServiceFactory(appModule, retrofitProvider);
  }
}
