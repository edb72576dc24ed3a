package com.bralelio.android.baseapi.network;

import d.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Delegates to createRetrofitBuilder on every get(); nothing here memoises the result.
 */
public final class RetrofitFactory implements Factory<s.a_2> {
  private final NetworkConfig module;

  @Override
  public s.a_2 get() {
    return provideRetrofit();
  }

  public RetrofitFactory(NetworkConfig module) {
    this.module = module;
  }

  public s.a_2 provideRetrofit() {
    // A null builder from the module fails here, before it can reach a consumer.
    return Preconditions.checkNotNull(module.createRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<s.a_2> create(NetworkConfig module) {
    return new RetrofitFactory(module);
  }
}
