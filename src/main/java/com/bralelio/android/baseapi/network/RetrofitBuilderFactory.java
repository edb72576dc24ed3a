/*
 * Adapts NetworkConfig.createRetrofitBuilder to Dagger's Factory interface: get forwards to
 * provideRetrofitBuilder, which asks the module for a builder and checks it. The module is
 * captured once through the constructor or create, and create only returns the new factory typed
 * as Factory<Retrofit.Builder>.
 */
package com.bralelio.android.baseapi.network;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates to createRetrofitBuilder on every get(); nothing here memoises the result.
 */
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkConfig module;

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder();
  }

  public RetrofitBuilderFactory(NetworkConfig module) {
    this.module = module;
  }

  public Retrofit.Builder provideRetrofitBuilder() {
    // A null builder from the module fails here, before it can reach a consumer.
    return Preconditions.checkNotNull(module.createRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(NetworkConfig module) {
    return new RetrofitBuilderFactory(module);
  }
}
