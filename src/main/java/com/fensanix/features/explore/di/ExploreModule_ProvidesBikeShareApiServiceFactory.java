/*
 * Supplies a BikeShareApiService by calling ExploreModule.providesBikeShareApiService with a
 * Retrofit taken from the held provider. Each get() asks for a Retrofit value and calls the module
 * method again, so this factory itself caches nothing.
 */
package com.fensanix.features.explore.di;

import com.fensanix.api.features.network.vehicles.BikeShareApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExploreModule_ProvidesBikeShareApiServiceFactory implements Factory<BikeShareApiService> {
  private final ExploreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ExploreModule_ProvidesBikeShareApiServiceFactory(ExploreModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BikeShareApiService get() {
    return providesBikeShareApiService(module, retrofitProvider.get());
  }

  public static ExploreModule_ProvidesBikeShareApiServiceFactory create(ExploreModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ExploreModule_ProvidesBikeShareApiServiceFactory(module, retrofitProvider);
  }

  public static BikeShareApiService providesBikeShareApiService(ExploreModule module,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null service fails here and never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(module.providesBikeShareApiService(retrofit));
  }
}
