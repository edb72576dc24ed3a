/*
 * Dagger factory for ConfigApiService: get resolves the Retrofit provider, then asks the module,
 * which returns either the mock or a Retrofit-built service.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;


public final class ConfigModule_ProvidesConfigApiServiceFactory implements Factory<ConfigApiService> {
  private final ConfigModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ConfigModule_ProvidesConfigApiServiceFactory(ConfigModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigApiService get() {
    // retrofitProvider.get() runs before the module call, so Retrofit is built even when the
    // module returns the mock service.
    return providesConfigApiService(module, retrofitProvider.get());
  }

  public static ConfigModule_ProvidesConfigApiServiceFactory create(ConfigModule module, Provider<Retrofit> retrofitProvider) {
    return new ConfigModule_ProvidesConfigApiServiceFactory(module, retrofitProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so callers never receive null.
   */
  public static ConfigApiService providesConfigApiService(ConfigModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigApiService(retrofit));
  }
}
