/*
 * Builds a ServicesRepository from a ServicesApiService and a CoroutineScope, passing both to
 * MooseModule.providesServicesRepository. get draws each input from its provider and then calls
 * the static helper, which rejects a null result. The class keeps no repository between calls.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.services.ServicesApiService;
import com.fensanix.features.services.api.repository.ServicesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MooseModule_ProvidesServicesRepositoryFactory implements Factory<ServicesRepository> {
  private final MooseModule module;

  private final Provider<ServicesApiService> servicesApiProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public MooseModule_ProvidesServicesRepositoryFactory(MooseModule module,
      Provider<ServicesApiService> servicesApiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.module = module;
    this.servicesApiProvider = servicesApiProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public ServicesRepository get() {
    // The services API is resolved before the scope, and both are resolved before the module runs.
    return providesServicesRepository(module, servicesApiProvider.get(), externalScopeProvider.get());
  }

  public static MooseModule_ProvidesServicesRepositoryFactory create(MooseModule module,
      Provider<ServicesApiService> servicesApiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new MooseModule_ProvidesServicesRepositoryFactory(module, servicesApiProvider, externalScopeProvider);
  }

  public static ServicesRepository providesServicesRepository(MooseModule instance,
      ServicesApiService servicesApi, CoroutineScope externalScope) {
    // A null repository from the module results in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesServicesRepository(servicesApi, externalScope));
  }
}
