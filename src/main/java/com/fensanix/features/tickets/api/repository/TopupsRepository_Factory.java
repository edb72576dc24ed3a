/*
 * Supplies TopupsRepository to the dependency graph. get() takes a UserRepository and a
 * TopupsApiService from their providers and passes them, in that order, to newInstance, which
 * calls the constructor. create wraps the two providers in this class, and newInstance serves
 * callers that already hold both objects.
 */
package com.fensanix.features.tickets.api.repository;

import com.fensanix.api.features.ticketing.tickets.TopupsApiService;
import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TopupsRepository on each get().
 */
public final class TopupsRepository_Factory implements Factory<TopupsRepository> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TopupsApiService> apiServiceProvider;

  public TopupsRepository_Factory(Provider<UserRepository> userRepositoryProvider, Provider<TopupsApiService> apiServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TopupsRepository get() {
    // Both providers are asked again on every call, so the repository's dependencies are as shared
    // as those providers make them.
    return newInstance(userRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static TopupsRepository_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<TopupsApiService> apiServiceProvider) {
    return new TopupsRepository_Factory(userRepositoryProvider, apiServiceProvider);
  }

  public static TopupsRepository newInstance(UserRepository userRepository, TopupsApiService apiService) {
    return new TopupsRepository(userRepository, apiService);
  }
}
