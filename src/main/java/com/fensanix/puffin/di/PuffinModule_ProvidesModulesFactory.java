/*
 * Supplies a map from ConfigModuleKey to Boolean by passing the map from modulesProvider through
 * PuffinModule.providesModules. Each get() repeats both steps, because the factory caches nothing.
 */
package com.fensanix.puffin.di;

import com.fensanix.config.api.ConfigModuleKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PuffinModule_ProvidesModulesFactory implements Factory<Map<ConfigModuleKey, Boolean>> {
  private final PuffinModule module;

  private final Provider<Map<ConfigModuleKey, Boolean>> modulesProvider;

  public PuffinModule_ProvidesModulesFactory(PuffinModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    this.module = module;
    this.modulesProvider = modulesProvider;
  }

  @Override
  public Map<ConfigModuleKey, Boolean> get() {
    // modulesProvider is resolved first, then its map is handed to the static helper below
    // together with the stored module.
    return providesModules(module, modulesProvider.get());
  }

  public static PuffinModule_ProvidesModulesFactory create(PuffinModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    return new PuffinModule_ProvidesModulesFactory(module, modulesProvider);
  }

  public static Map<ConfigModuleKey, Boolean> providesModules(PuffinModule instance,
      Map<ConfigModuleKey, Boolean> modules) {
    // checkNotNullFromProvides turns a null result from providesModules into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesModules(modules));
  }
}
