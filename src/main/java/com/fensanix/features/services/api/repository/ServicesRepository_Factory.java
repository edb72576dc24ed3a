/*
 * Supplies ServicesRepository instances to Dagger, built from a ServicesApiService and a kotlinx
 * CoroutineScope that both arrive through providers. get() resolves both providers and passes them
 * to newInstance, which calls the repository constructor. The scope's lifetime is therefore
 * decided by whatever supplies it, not by this class.
 */
package com.fensanix.features.services.api.repository;

import com.fensanix.api.features.network.services.ServicesApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServicesRepository_Factory implements Factory<ServicesRepository> {
  private final Provider<ServicesApiService> apiProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public ServicesRepository_Factory(Provider<ServicesApiService> apiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.apiProvider = apiProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  /**
   * Each call builds a fresh repository around whatever scope the provider returns.
   */
  @Override
  public ServicesRepository get() {
    return newInstance(apiProvider.get(), externalScopeProvider.get());
  }

  public static ServicesRepository_Factory create(Provider<ServicesApiService> apiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new ServicesRepository_Factory(apiProvider, externalScopeProvider);
  }

  public static ServicesRepository newInstance(ServicesApiService api,
      CoroutineScope externalScope) {
    return new ServicesRepository(api, externalScope);
  }
}
