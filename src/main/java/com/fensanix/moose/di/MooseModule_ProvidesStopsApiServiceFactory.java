/*
 * Builds a StopsApiService for the dependency graph by passing a Retrofit from an injected
 * provider to the module's providesStopsApiService method. Both get and the static helper end in a
 * null check, so a module that returns null fails where the service is provided.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.stops.StopsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesStopsApiServiceFactory implements Factory<StopsApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesStopsApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StopsApiService get() {
    // A Retrofit is requested anew on each call, and nothing is kept here between calls.
    return providesStopsApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesStopsApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesStopsApiServiceFactory(module, retrofitProvider);
  }

  public static StopsApiService providesStopsApiService(MooseModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesStopsApiService(retrofit));
  }
}
