/*
 * Supplies LoginApiService to Dagger by fetching a Retrofit instance from retrofitProvider on
 * every get and asking UserModule.providesLoginApiService to build the service from it. The
 * Retrofit provider must be able to supply an instance whenever get runs.
 */
package com.fensanix.user.di;

import com.fensanix.api.features.user.account.LoginApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvidesLoginApiServiceFactory implements Factory<LoginApiService> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvidesLoginApiServiceFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApiService get() {
    return providesLoginApiService(module, retrofitProvider.get());
  }

  public static UserModule_ProvidesLoginApiServiceFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvidesLoginApiServiceFactory(module, retrofitProvider);
  }

  public static LoginApiService providesLoginApiService(UserModule instance, Retrofit retrofit) {
    // Fails fast with NullPointerException if the module returns null rather than a service.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginApiService(retrofit));
  }
}
