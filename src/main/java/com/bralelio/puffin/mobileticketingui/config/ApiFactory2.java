package com.bralelio.puffin.mobileticketingui.config;

import com.bralelio.puffin.mobileticketingapi.TicketingService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that turns the injected session into a TicketingService through providePuffinApi.
 */
public final class ApiFactory2 implements Factory<TicketingService> {
  private final AppModule appModule;

  private final Provider<Retrofit> sessionProvider;

  public ApiFactory2(AppModule appModule, Provider<Retrofit> sessionProvider) {
    this.appModule = appModule;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TicketingService get() {
    // Each get pulls a session from its provider, so the service is only as shared as that
    // provider makes it.
    return Preconditions.checkNotNull(appModule.providePuffinApi(sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketingService> create(AppModule appModule,
                                                 Provider<Retrofit> sessionProvider) {
    return new ApiFactory2(appModule, sessionProvider);
  }
}
