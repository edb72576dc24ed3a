/*
 * Dagger factory for ReleaseApiService. Each get() fetches a Retrofit from its provider and lets
 * AppModule.providesReleaseApiService choose between the mock and a Retrofit-created service,
 * throwing if the result is null.
 */
package com.fensanix.di;

import com.fensanix.features.whatsnew.api.helper.ReleaseApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;


public final class AppModule_ProvidesReleaseApiServiceFactory implements Factory<ReleaseApiService> {
  private final AppModule module;

  /**
   * Supplies the Retrofit used by the release service, which AppModule takes unqualified.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesReleaseApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReleaseApiService get() {
    // retrofitProvider.get() runs before the mock check, so a Retrofit is obtained even when the
    // mock is returned.
    return providesReleaseApiService(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesReleaseApiServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesReleaseApiServiceFactory(module, retrofitProvider);
  }

  public static ReleaseApiService providesReleaseApiService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesReleaseApiService(retrofit));
  }
}
