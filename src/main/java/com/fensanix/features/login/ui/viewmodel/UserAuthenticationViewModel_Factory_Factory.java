/*
 * Builds UserAuthenticationViewModel.Factory objects for Dagger from three providers: a user
 * repository, a terms repository and a user preference API service. The providers are stored at
 * construction. Each get() call asks all three for a value and passes them, in that order, to
 * newInstance, which calls the Factory constructor. The static create and newInstance methods let
 * callers build either the provider-backed factory or the target directly.
 */
package com.fensanix.features.login.ui.viewmodel;

import com.fensanix.api.features.user.terms.UserPreferenceApiService;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.terms.api.repository.TermsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAuthenticationViewModel_Factory_Factory implements Factory<UserAuthenticationViewModel.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TermsRepository> termsRepositoryProvider;

  private final Provider<UserPreferenceApiService> prefsServiceProvider;

  public UserAuthenticationViewModel_Factory_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<UserPreferenceApiService> prefsServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
    this.prefsServiceProvider = prefsServiceProvider;
  }

  /**
   * Every call constructs a new UserAuthenticationViewModel.Factory. Whether the three
   * dependencies are shared between calls depends on what the providers return.
   */
  @Override
  public UserAuthenticationViewModel.Factory get() {
    return newInstance(userRepositoryProvider.get(), termsRepositoryProvider.get(), prefsServiceProvider.get());
  }

  public static UserAuthenticationViewModel_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<UserPreferenceApiService> prefsServiceProvider) {
    return new UserAuthenticationViewModel_Factory_Factory(userRepositoryProvider, termsRepositoryProvider, prefsServiceProvider);
  }

  public static UserAuthenticationViewModel.Factory newInstance(UserRepository userRepository,
      TermsRepository termsRepository, UserPreferenceApiService prefsService) {
    return new UserAuthenticationViewModel.Factory(userRepository, termsRepository, prefsService);
  }
}
