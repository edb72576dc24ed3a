/*
 * Supplies UserRepository to Dagger by combining three dependencies: an OAuthTokenPreference, a
 * LoginApiService and an AccountApiService. Each get call pulls all three from their providers and
 * hands them to UserModule.providesUserRepository. Nothing is cached in this class, so whether
 * callers share one repository depends on the module method and on the providers passed in.
 */
package com.fensanix.user.di;

import com.fensanix.api.features.user.account.AccountApiService;
import com.fensanix.api.features.user.account.LoginApiService;
import com.fensanix.api.preference.OAuthTokenPreference;
import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesUserRepositoryFactory implements Factory<UserRepository> {
  private final UserModule module;

  private final Provider<OAuthTokenPreference> preferencesProvider;

  private final Provider<LoginApiService> apiServiceProvider;

  private final Provider<AccountApiService> accountApiServiceProvider;

  public UserModule_ProvidesUserRepositoryFactory(UserModule module,
      Provider<OAuthTokenPreference> preferencesProvider,
      Provider<LoginApiService> apiServiceProvider,
      Provider<AccountApiService> accountApiServiceProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountApiServiceProvider = accountApiServiceProvider;
  }

  @Override
  public UserRepository get() {
    // Java evaluates the arguments left to right, so the preference is fetched first, then the
    // login service, then the account service; if any provider throws, the module method is never
    // called.
    return providesUserRepository(module, preferencesProvider.get(), apiServiceProvider.get(), accountApiServiceProvider.get());
  }

  public static UserModule_ProvidesUserRepositoryFactory create(UserModule module,
      Provider<OAuthTokenPreference> preferencesProvider,
      Provider<LoginApiService> apiServiceProvider,
      Provider<AccountApiService> accountApiServiceProvider) {
    return new UserModule_ProvidesUserRepositoryFactory(module, preferencesProvider, apiServiceProvider, accountApiServiceProvider);
  }

  public static UserRepository providesUserRepository(UserModule instance,
      OAuthTokenPreference preferences, LoginApiService apiService,
      AccountApiService accountApiService) {
    // A null repository from the module throws NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providesUserRepository(preferences, apiService, accountApiService));
  }
}
