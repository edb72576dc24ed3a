/*
 * Dagger factory for the config coroutine scope. Each get returns a new scope from the module, so
 * the component wraps this factory to keep a single scope shared by the repository.
 */
package com.fensanix.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;


public final class ConfigModule_ProvidesConfigScopeFactory implements Factory<CoroutineScope> {
  private final ConfigModule module;

  public ConfigModule_ProvidesConfigScopeFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesConfigScope(module);
  }

  public static ConfigModule_ProvidesConfigScopeFactory create(ConfigModule module) {
    return new ConfigModule_ProvidesConfigScopeFactory(module);
  }

  public static CoroutineScope providesConfigScope(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigScope());
  }
}
