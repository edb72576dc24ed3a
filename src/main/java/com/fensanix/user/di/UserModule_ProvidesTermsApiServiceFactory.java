/*
 * Supplies TermsApiService to Dagger; each get takes a Retrofit from retrofitProvider and has
 * UserModule.providesTermsApiService build the service from it, so this factory keeps no service
 * instance of its own.
 */
package com.fensanix.user.di;

import com.fensanix.api.features.user.terms.TermsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvidesTermsApiServiceFactory implements Factory<TermsApiService> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvidesTermsApiServiceFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TermsApiService get() {
    return providesTermsApiService(module, retrofitProvider.get());
  }

  /**
   * Static create is the usual way to obtain this factory, and it does no more than call the
   * constructor with the same two arguments.
   */
  public static UserModule_ProvidesTermsApiServiceFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvidesTermsApiServiceFactory(module, retrofitProvider);
  }

  public static TermsApiService providesTermsApiService(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesTermsApiService(retrofit));
  }
}
