/*
 * Dagger factory for the HAL binding's Retrofit.Builder, taken from
 * ApiModule.providesHalApiRetrofitBuilder. Each get calls the module again, so whether callers
 * share one builder depends on the module and on the component's scoping. A null result throws
 * from checkNotNullFromProvides.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;


public final class ApiModule_ProvidesHalApiRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  public ApiModule_ProvidesHalApiRetrofitBuilderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return providesHalApiRetrofitBuilder(module);
  }

  public static ApiModule_ProvidesHalApiRetrofitBuilderFactory create(ApiModule module) {
    return new ApiModule_ProvidesHalApiRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder providesHalApiRetrofitBuilder(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHalApiRetrofitBuilder());
  }
}
