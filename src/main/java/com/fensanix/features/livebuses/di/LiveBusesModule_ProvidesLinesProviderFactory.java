/*
 * Dagger factory that calls providesLinesProvider on the held module on every get(); it caches
 * nothing, so scoping is applied around it. checkNotNullFromProvides throws a NullPointerException
 * if the module ever returns null, so no injection site receives a null provider.
 */
package com.fensanix.features.livebuses.di;

import com.fensanix.features.explore.api.provider.LinesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the live buses lines provider, which needs no dependency.
 */
public final class LiveBusesModule_ProvidesLinesProviderFactory implements Factory<LinesProvider> {
  private final LiveBusesModule module;

  public LiveBusesModule_ProvidesLinesProviderFactory(LiveBusesModule module) {
    this.module = module;
  }

  @Override
  public LinesProvider get() {
    return providesLinesProvider(module);
  }

  public static LiveBusesModule_ProvidesLinesProviderFactory create(LiveBusesModule module) {
    return new LiveBusesModule_ProvidesLinesProviderFactory(module);
  }

  public static LinesProvider providesLinesProvider(LiveBusesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLinesProvider());
  }
}
