/*
 * Dagger factory for the JSON variant's Retrofit.Builder, which delegates to
 * ApiModule.providesJsonApiRetrofitBuilder. The static providesJsonApiRetrofitBuilder lets
 * generated component code call the module without an instance of this class. A null from the
 * module throws rather than being injected.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;


public final class ApiModule_ProvidesJsonApiRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  public ApiModule_ProvidesJsonApiRetrofitBuilderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return providesJsonApiRetrofitBuilder(module);
  }

  public static ApiModule_ProvidesJsonApiRetrofitBuilderFactory create(ApiModule module) {
    return new ApiModule_ProvidesJsonApiRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder providesJsonApiRetrofitBuilder(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesJsonApiRetrofitBuilder());
  }
}
