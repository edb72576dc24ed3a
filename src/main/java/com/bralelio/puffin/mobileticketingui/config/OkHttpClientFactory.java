/*
 * Turns a Provider of OkHttpClient.Builder into an OkHttpClient binding by calling the module
 * method once per get.
 */
package com.bralelio.puffin.mobileticketingui.config;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the client via provideOkHttpClient from the supplied OkHttpClient.Builder value,
 * with no caching of its own.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule appModule;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public OkHttpClientFactory(AppModule appModule, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.appModule = appModule;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder provider is asked on every get, so whether successive clients share one builder
    // depends on that provider; a null client from the module throws with the shown message.
    return Preconditions.checkNotNull(appModule.provideOkHttpClient(okHttpClientBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule appModule, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new OkHttpClientFactory(appModule, okHttpClientBuilderProvider);
  }
}
