/*
 * Supplies UserRepository instances to Dagger. Each get() asks the three providers for values and
 * passes them to newInstance, which calls the UserRepository constructor. The providers are asked
 * in this order: token preference, login service, account service. create wraps providers into a
 * factory, while newInstance builds a repository straight from values already in hand.
 */
package com.fensanix.api.repository;

import com.fensanix.api.features.user.account.AccountApiService;
import com.fensanix.api.features.user.account.LoginApiService;
import com.fensanix.api.preference.OAuthTokenPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<OAuthTokenPreference> preferencesProvider;

  private final Provider<LoginApiService> loginApiServiceProvider;

  private final Provider<AccountApiService> accountApiServiceProvider;

  public UserRepository_Factory(Provider<OAuthTokenPreference> preferencesProvider,
      Provider<LoginApiService> loginApiServiceProvider,
      Provider<AccountApiService> accountApiServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.loginApiServiceProvider = loginApiServiceProvider;
    this.accountApiServiceProvider = accountApiServiceProvider;
  }

  @Override
  public UserRepository get() {
    // Nothing is cached here, so every call builds a new UserRepository and asks each provider
    // again for its value.
    return newInstance(preferencesProvider.get(), loginApiServiceProvider.get(), accountApiServiceProvider.get());
  }

  public static UserRepository_Factory create(Provider<OAuthTokenPreference> preferencesProvider,
      Provider<LoginApiService> loginApiServiceProvider,
      Provider<AccountApiService> accountApiServiceProvider) {
    return new UserRepository_Factory(preferencesProvider, loginApiServiceProvider, accountApiServiceProvider);
  }

  /**
   * Skips the providers entirely, so the caller controls exactly which preference and service
   * instances the repository receives.
   */
  public static UserRepository newInstance(OAuthTokenPreference preferences,
      LoginApiService loginApiService, AccountApiService accountApiService) {
    return new UserRepository(preferences, loginApiService, accountApiService);
  }
}
