/*
 * Provides a TopupsApiService by resolving Retrofit from retrofitProvider and passing it to
 * PuffinModule.providesTopupsApiService. Each get() recomputes the service, because the factory
 * holds only its two constructor arguments.
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.tickets.TopupsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesTopupsApiServiceFactory implements Factory<TopupsApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesTopupsApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TopupsApiService get() {
    // Every call resolves Retrofit anew and then delegates to the static helper below.
    return providesTopupsApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesTopupsApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesTopupsApiServiceFactory(module, retrofitProvider);
  }

  public static TopupsApiService providesTopupsApiService(PuffinModule instance, Retrofit retrofit) {
    // A null return from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesTopupsApiService(retrofit));
  }
}
