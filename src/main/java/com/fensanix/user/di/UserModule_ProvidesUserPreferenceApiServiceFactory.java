/*
 * Supplies a UserPreferenceApiService to Dagger: get() fetches a Retrofit from its provider on
 * each call and hands it, with the held UserModule, to the module's provides method.
 */
package com.fensanix.user.di;

import com.fensanix.api.features.user.terms.UserPreferenceApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvidesUserPreferenceApiServiceFactory implements Factory<UserPreferenceApiService> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvidesUserPreferenceApiServiceFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserPreferenceApiService get() {
    // Each call asks the provider again, so any reuse of the Retrofit instance depends on how that
    // provider is scoped.
    return providesUserPreferenceApiService(module, retrofitProvider.get());
  }

  public static UserModule_ProvidesUserPreferenceApiServiceFactory create(UserModule module, Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvidesUserPreferenceApiServiceFactory(module, retrofitProvider);
  }

  public static UserPreferenceApiService providesUserPreferenceApiService(UserModule instance, Retrofit retrofit) {
    // Throws if the module method returns null, so callers never get null.
    return Preconditions.checkNotNullFromProvides(instance.providesUserPreferenceApiService(retrofit));
  }
}
