/*
 * Creates a TicketsApiService by resolving Retrofit from retrofitProvider and delegating to
 * PuffinModule.providesTicketsApiService. The factory keeps no result, so each get() repeats the
 * work.
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.tickets.TicketsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesTicketsApiServiceFactory implements Factory<TicketsApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesTicketsApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TicketsApiService get() {
    // Resolving Retrofit happens before the module call, so a failing provider stops get() before
    // any service is built.
    return providesTicketsApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesTicketsApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesTicketsApiServiceFactory(module, retrofitProvider);
  }

  public static TicketsApiService providesTicketsApiService(PuffinModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides guarantees a non-null TicketsApiService by throwing
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(instance.providesTicketsApiService(retrofit));
  }
}
