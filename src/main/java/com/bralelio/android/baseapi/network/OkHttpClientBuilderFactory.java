/*
 * Adapts NetworkConfig.createOkHttpBuilder to Dagger's Factory interface: the constructor or the
 * static create captures the module, and get delegates to provideOkHttpClientBuilder, which calls
 * the module and returns its builder. The module field is final, so one factory always asks the
 * same module.
 */
package com.bralelio.android.baseapi.network;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls createOkHttpBuilder again, so consumers may each receive a separate builder
 * rather than a shared one.
 */
public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkConfig module;

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpClientBuilder();
  }

  public OkHttpClientBuilderFactory(NetworkConfig module) {
    this.module = module;
  }

  public OkHttpClient.Builder provideOkHttpClientBuilder() {
    // Null from the module is rejected here, because the binding is declared non-nullable.
    return Preconditions.checkNotNull(module.createOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkConfig module) {
    return new OkHttpClientBuilderFactory(module);
  }
}
