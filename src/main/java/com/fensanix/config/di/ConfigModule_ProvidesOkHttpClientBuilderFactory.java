/*
 * Supplies an OkHttpClient.Builder to Dagger by calling ConfigModule.providesOkHttpClientBuilder
 * with a Context taken from the provider on each get(), and rejects a null result.
 */
package com.fensanix.config.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ConfigModule_ProvidesOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvidesOkHttpClientBuilderFactory(ConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return providesOkHttpClientBuilder(module, contextProvider.get());
  }

  public static ConfigModule_ProvidesOkHttpClientBuilderFactory create(ConfigModule module,
      Provider<Context> contextProvider) {
    return new ConfigModule_ProvidesOkHttpClientBuilderFactory(module, contextProvider);
  }

  public static OkHttpClient.Builder providesOkHttpClientBuilder(ConfigModule module,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so code that depends on this binding never receives a null builder.
    return Preconditions.checkNotNullFromProvides(module.providesOkHttpClientBuilder(context));
  }
}
