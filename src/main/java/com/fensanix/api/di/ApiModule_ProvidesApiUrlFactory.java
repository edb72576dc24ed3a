/*
 * Dagger factory that reads the base URL from the given ApiModule on every get, with no caching in
 * this class. checkNotNullFromProvides throws if providesApiUrl returns null, instead of letting
 * null into the graph.
 */
package com.fensanix.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ApiModule_ProvidesApiUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvidesApiUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesApiUrl(module);
  }

  public static ApiModule_ProvidesApiUrlFactory create(ApiModule module) {
    return new ApiModule_ProvidesApiUrlFactory(module);
  }

  public static String providesApiUrl(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesApiUrl());
  }
}
