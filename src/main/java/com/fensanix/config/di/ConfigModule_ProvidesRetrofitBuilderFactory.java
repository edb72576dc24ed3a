/*
 * Dagger factory for the config Retrofit builder; each get asks the module, which returns a new
 * builder with the JSON converter and the response adapter already added.
 */
package com.fensanix.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;


public final class ConfigModule_ProvidesRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ConfigModule module;

  public ConfigModule_ProvidesRetrofitBuilderFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return providesRetrofitBuilder(module);
  }

  public static ConfigModule_ProvidesRetrofitBuilderFactory create(ConfigModule module) {
    return new ConfigModule_ProvidesRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder providesRetrofitBuilder(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitBuilder());
  }
}
