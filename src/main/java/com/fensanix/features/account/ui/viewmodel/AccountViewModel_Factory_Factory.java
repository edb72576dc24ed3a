/*
 * Builds an AccountViewModel.Factory for Dagger from a user repository and a user preference API
 * service. The constructor or create stores both providers without reading them. Each get() call
 * then pulls current values from both and passes them, in that order, to newInstance, which calls
 * the Factory constructor directly.
 */
package com.fensanix.features.account.ui.viewmodel;

import com.fensanix.api.features.user.terms.UserPreferenceApiService;
import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory_Factory implements Factory<AccountViewModel.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserPreferenceApiService> prefsServiceProvider;

  public AccountViewModel_Factory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserPreferenceApiService> prefsServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.prefsServiceProvider = prefsServiceProvider;
  }

  @Override
  public AccountViewModel.Factory get() {
    // Both providers are asked again on every call, so whether the same objects come back depends
    // on how those providers are bound, not on this class.
    return newInstance(userRepositoryProvider.get(), prefsServiceProvider.get());
  }

  public static AccountViewModel_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserPreferenceApiService> prefsServiceProvider) {
    return new AccountViewModel_Factory_Factory(userRepositoryProvider, prefsServiceProvider);
  }

  public static AccountViewModel.Factory newInstance(UserRepository userRepository,
      UserPreferenceApiService prefsService) {
    return new AccountViewModel.Factory(userRepository, prefsService);
  }
}
