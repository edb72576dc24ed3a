/*
 * Supplies the map from ConfigModuleKey to Boolean by passing the map from modulesProvider through
 * MooseModule.providesModules. get runs both steps per call, and the static providesModules lets a
 * caller that already holds the map skip the provider.
 */
package com.fensanix.moose.di;

import com.fensanix.config.api.ConfigModuleKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class MooseModule_ProvidesModulesFactory implements Factory<Map<ConfigModuleKey, Boolean>> {
  private final MooseModule module;

  private final Provider<Map<ConfigModuleKey, Boolean>> modulesProvider;

  public MooseModule_ProvidesModulesFactory(MooseModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    this.module = module;
    this.modulesProvider = modulesProvider;
  }

  @Override
  public Map<ConfigModuleKey, Boolean> get() {
    // The input map is requested again on each call, and no result is kept.
    return providesModules(module, modulesProvider.get());
  }

  public static MooseModule_ProvidesModulesFactory create(MooseModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    return new MooseModule_ProvidesModulesFactory(module, modulesProvider);
  }

  public static Map<ConfigModuleKey, Boolean> providesModules(MooseModule instance,
      Map<ConfigModuleKey, Boolean> modules) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // passing null on.
    return Preconditions.checkNotNullFromProvides(instance.providesModules(modules));
  }
}
