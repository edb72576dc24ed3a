/*
 * Supplies an OkHttpClient to Dagger by taking a builder from the builder provider and passing it
 * to ConfigModule.providesOkHttpClient, so the client is built from whatever the
 * OkHttpClient.Builder binding yields.
 */
package com.fensanix.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ConfigModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ConfigModule module;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public ConfigModule_ProvidesOkHttpClientFactory(ConfigModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // A builder is fetched on each call before the module is asked for the client. If the module
    // returns null, providesOkHttpClient throws a NullPointerException instead of returning it.
    return providesOkHttpClient(module, okHttpClientBuilderProvider.get());
  }

  public static ConfigModule_ProvidesOkHttpClientFactory create(ConfigModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new ConfigModule_ProvidesOkHttpClientFactory(module, okHttpClientBuilderProvider);
  }

  public static OkHttpClient providesOkHttpClient(ConfigModule module,
      OkHttpClient.Builder okHttpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(module.providesOkHttpClient(okHttpClientBuilder));
  }
}
