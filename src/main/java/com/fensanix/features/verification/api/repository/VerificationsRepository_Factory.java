/*
 * Builds a VerificationsRepository from a VerificationApiService, a UserRepository and a
 * CoroutineScope, each taken from its own provider. create keeps the three providers, and every
 * get call resolves them and constructs a new repository through newInstance. The scope is passed
 * in from outside rather than created here, so its lifetime is decided by the provider's binding,
 * not by this class.
 */
package com.fensanix.features.verification.api.repository;

import com.fensanix.api.features.ticketing.verifications.VerificationApiService;
import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VerificationsRepository_Factory implements Factory<VerificationsRepository> {
  private final Provider<VerificationApiService> apiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public VerificationsRepository_Factory(Provider<VerificationApiService> apiProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.apiProvider = apiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public VerificationsRepository get() {
    // All three providers are asked on each call. If the scope provider returns a shared scope,
    // every repository instance receives that same scope.
    return newInstance(apiProvider.get(), userRepositoryProvider.get(), externalScopeProvider.get());
  }

  public static VerificationsRepository_Factory create(Provider<VerificationApiService> apiProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new VerificationsRepository_Factory(apiProvider, userRepositoryProvider, externalScopeProvider);
  }

  public static VerificationsRepository newInstance(VerificationApiService api,
      UserRepository userRepository, CoroutineScope externalScope) {
    return new VerificationsRepository(api, userRepository, externalScope);
  }
}
