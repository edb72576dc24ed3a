/*
 * Dagger factory for OperatorApiService. get() takes a Retrofit from its provider and hands it to
 * AppModule.providesOperatorApiService, which returns either the mock or a Retrofit-created
 * service, with a null result rejected.
 */
package com.fensanix.di;

import com.fensanix.api.service.OperatorApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;


public final class AppModule_ProvidesOperatorApiServiceFactory implements Factory<OperatorApiService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesOperatorApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OperatorApiService get() {
    // The Retrofit is fetched before the module checks MockApiImpl.enabled, so it is obtained even
    // when the mock is returned.
    return providesOperatorApiService(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesOperatorApiServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesOperatorApiServiceFactory(module, retrofitProvider);
  }

  public static OperatorApiService providesOperatorApiService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesOperatorApiService(retrofit));
  }
}
