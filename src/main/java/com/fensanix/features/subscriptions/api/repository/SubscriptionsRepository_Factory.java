/*
 * Hands SubscriptionsRepository instances to Dagger, pairing a SubscriptionsApiService with a
 * CoroutineScope, both taken from providers set in the constructor. get() calls each provider once
 * and passes the results to newInstance, which constructs the repository. create wraps the
 * constructor for callers that hold only providers.
 */
package com.fensanix.features.subscriptions.api.repository;

import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  private final Provider<SubscriptionsApiService> apiProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public SubscriptionsRepository_Factory(Provider<SubscriptionsApiService> apiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.apiProvider = apiProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    return newInstance(apiProvider.get(), externalScopeProvider.get());
  }

  public static SubscriptionsRepository_Factory create(
      Provider<SubscriptionsApiService> apiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new SubscriptionsRepository_Factory(apiProvider, externalScopeProvider);
  }

  /**
   * Constructs the repository directly from concrete values, with the API service first and the
   * scope second.
   */
  public static SubscriptionsRepository newInstance(SubscriptionsApiService api,
      CoroutineScope externalScope) {
    return new SubscriptionsRepository(api, externalScope);
  }
}
