/*
 * Adapts AppModule.createDisruptionCache to Dagger's Factory: the module is captured at
 * construction and get calls it afresh each time, so this class memoises nothing.
 */
package com.bralelio.moose.mooseui.di;

import com.bralelio.moose.mooseui.cache.DisruptionCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that returns module.createDisruptionCache() as the DisruptionCache, failing fast if the
 * module gives null.
 */
public final class DisruptionCacheFactory implements Factory {
  private final AppModule module;

  public DisruptionCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DisruptionCache get() {
    // checkNotNull throws NullPointerException carrying the given message when the module returns
    // null.
    return Preconditions.checkNotNull(
        module.createDisruptionCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call makes a new factory around the same module.
   */
  public static Factory<DisruptionCache> create(AppModule module) {
    return new DisruptionCacheFactory(module);
  }
}
