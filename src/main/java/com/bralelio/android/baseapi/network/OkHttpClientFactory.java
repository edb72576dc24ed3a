package com.bralelio.android.baseapi.network;

import c.x;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls createOkHttpBuilder again, so consumers may each receive a separate builder
 * rather than a shared one.
 */
public final class OkHttpClientFactory implements Factory<x.a_2> {
  private final NetworkConfig module;

  @Override
  public x.a_2 get() {
    return provideOkHttpClient();
  }

  public OkHttpClientFactory(NetworkConfig module) {
    this.module = module;
  }

  public x.a_2 provideOkHttpClient() {
    // Null from the module is rejected here, because the binding is declared non-nullable.
    return Preconditions.checkNotNull(module.createOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<x.a_2> create(NetworkConfig module) {
    return new OkHttpClientFactory(module);
  }
}
