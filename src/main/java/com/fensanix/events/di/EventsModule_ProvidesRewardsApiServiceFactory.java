/*
 * Supplies RewardsApiService by passing the Retrofit instance from retrofitProvider to
 * EventsModule.providesRewardsApiService. create builds the factory from a module and a provider,
 * and get runs the module method on every call.
 */
package com.fensanix.events.di;

import com.fensanix.api.features.content.RewardsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsModule_ProvidesRewardsApiServiceFactory implements Factory<RewardsApiService> {
  private final EventsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EventsModule_ProvidesRewardsApiServiceFactory(EventsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RewardsApiService get() {
    // Queries retrofitProvider each time and keeps no result, so repeated get calls run the module
    // method again unless a scope above caches it.
    return providesRewardsApiService(module, retrofitProvider.get());
  }

  public static EventsModule_ProvidesRewardsApiServiceFactory create(EventsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new EventsModule_ProvidesRewardsApiServiceFactory(module, retrofitProvider);
  }

  public static RewardsApiService providesRewardsApiService(EventsModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesRewardsApiService(retrofit));
  }
}
