/*
 * Calls DeparturesModule's service method with the Retrofit from its provider, so whether the mock
 * or the Retrofit service comes back is decided by the module.
 */
package com.fensanix.features.departureboard.di;

import com.fensanix.api.features.network.departures.DeparturesApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the departures service on the HAL Retrofit.
 */
public final class DeparturesModule_ProvidesDeparturesApiServiceFactory implements Factory<DeparturesApiService> {
  private final DeparturesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeparturesModule_ProvidesDeparturesApiServiceFactory(DeparturesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeparturesApiService get() {
    // Each get() calls the module method again; nothing here caches the result.
    return providesDeparturesApiService(module, retrofitProvider.get());
  }

  public static DeparturesModule_ProvidesDeparturesApiServiceFactory create(DeparturesModule module, Provider<Retrofit> retrofitProvider) {
    return new DeparturesModule_ProvidesDeparturesApiServiceFactory(module, retrofitProvider);
  }

  public static DeparturesApiService providesDeparturesApiService(DeparturesModule instance, Retrofit retrofit) {
    // A null result from the module throws a NullPointerException here instead of being handed to
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesDeparturesApiService(retrofit));
  }
}
