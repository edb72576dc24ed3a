/*
 * Produces a TopupViewModel.Factory from a TopupsApiService and a UserRepository supplied by
 * providers. create only stores the two providers. Each later get call resolves both, API first,
 * and passes them to newInstance, which returns a fresh Factory.
 */
package com.fensanix.features.tickets.ui.viewmodel;

import com.fensanix.api.features.ticketing.tickets.TopupsApiService;
import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopupViewModel_Factory_Factory implements Factory<TopupViewModel.Factory> {
  private final Provider<TopupsApiService> apiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public TopupViewModel_Factory_Factory(Provider<TopupsApiService> apiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TopupViewModel.Factory get() {
    // The providers are queried on every call, so whether the API and the user repository are
    // shared between Factory objects depends on how those providers are bound, not on this class.
    return newInstance(apiProvider.get(), userRepositoryProvider.get());
  }

  public static TopupViewModel_Factory_Factory create(Provider<TopupsApiService> apiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new TopupViewModel_Factory_Factory(apiProvider, userRepositoryProvider);
  }

  public static TopupViewModel.Factory newInstance(TopupsApiService api,
      UserRepository userRepository) {
    return new TopupViewModel.Factory(api, userRepository);
  }
}
