/*
 * Supplies the account API service to the object graph: get() pulls a Retrofit from the supplied
 * provider and hands it to the module's providesAccountApiService.
 */
package com.fensanix.user.di;

import com.fensanix.api.features.user.account.AccountApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvidesAccountApiServiceFactory implements Factory<AccountApiService> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvidesAccountApiServiceFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApiService get() {
    // A new service is requested from the module on every get(); DoubleCheck.provider in the user
    // component is what makes it a single shared instance.
    return providesAccountApiService(module, retrofitProvider.get());
  }

  public static UserModule_ProvidesAccountApiServiceFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvidesAccountApiServiceFactory(module, retrofitProvider);
  }

  public static AccountApiService providesAccountApiService(UserModule instance, Retrofit retrofit) {
    // The null check fails if the module method returns null, so a null service never enters the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.providesAccountApiService(retrofit));
  }
}
