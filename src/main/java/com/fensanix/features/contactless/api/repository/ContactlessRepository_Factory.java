/*
 * Builds a ContactlessRepository from the contactless API service and a CoroutineScope. Both
 * providers are read on each get() call and passed in that order to the repository constructor
 * through newInstance.
 */
package com.fensanix.features.contactless.api.repository;

import com.fensanix.api.features.ticketing.contactless.ContactlessApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ContactlessRepository_Factory implements Factory<ContactlessRepository> {
  private final Provider<ContactlessApiService> apiProvider;

  /**
   * Held as a provider, so the scope is resolved only when a repository is built, not when this
   * factory is created.
   */
  private final Provider<CoroutineScope> externalScopeProvider;

  public ContactlessRepository_Factory(Provider<ContactlessApiService> apiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.apiProvider = apiProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public ContactlessRepository get() {
    return newInstance(apiProvider.get(), externalScopeProvider.get());
  }

  public static ContactlessRepository_Factory create(Provider<ContactlessApiService> apiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new ContactlessRepository_Factory(apiProvider, externalScopeProvider);
  }

  public static ContactlessRepository newInstance(ContactlessApiService api,
      CoroutineScope externalScope) {
    return new ContactlessRepository(api, externalScope);
  }
}
