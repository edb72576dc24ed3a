/*
 * Supplies a ConfigModuleKey-to-Boolean map to Dagger: get reads the map from modulesProvider,
 * passes it to UserModule.providesModules and returns that result.
 */
package com.fensanix.user.di;

import com.fensanix.config.api.ConfigModuleKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class UserModule_ProvidesModulesFactory implements Factory<Map<ConfigModuleKey,
    Boolean>> {
  /**
   * The module whose providesModules method does the real work, held so that each get call goes
   * through the same instance.
   */
  private final UserModule module;

  private final Provider<Map<ConfigModuleKey, Boolean>> modulesProvider;

  public UserModule_ProvidesModulesFactory(UserModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    this.module = module;
    this.modulesProvider = modulesProvider;
  }

  @Override
  public Map<ConfigModuleKey, Boolean> get() {
    return providesModules(module, modulesProvider.get());
  }

  public static UserModule_ProvidesModulesFactory create(UserModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    return new UserModule_ProvidesModulesFactory(module, modulesProvider);
  }

  public static Map<ConfigModuleKey, Boolean> providesModules(UserModule instance,
      Map<ConfigModuleKey, Boolean> modules) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException here,
    // before the map can be injected anywhere.
    return Preconditions.checkNotNullFromProvides(instance.providesModules(modules));
  }
}
