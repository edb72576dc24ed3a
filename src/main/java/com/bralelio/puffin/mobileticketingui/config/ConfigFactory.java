package com.bralelio.puffin.mobileticketingui.config;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the client via provideOkHttpClient from the supplied OkHttpClient.Builder value,
 * with no caching of its own.
 */
public final class ConfigFactory implements Factory<OkHttpClient> {
  private final AppModule appModule;

  private final Provider<OkHttpClient.Builder> configProvider;

  public ConfigFactory(AppModule appModule, Provider<OkHttpClient.Builder> configProvider) {
    this.appModule = appModule;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    // The module method must not return null, or this throws NullPointerException.
    return Preconditions.checkNotNull(appModule.provideOkHttpClient(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule appModule, Provider<OkHttpClient.Builder> configProvider) {
    return new ConfigFactory(appModule, configProvider);
  }
}
