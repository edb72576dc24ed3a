/*
 * Dagger factory for the qualified map of module switches. get resolves the repository and has the
 * module read configModules. That method keeps only names that match a ConfigModuleKey, so unknown
 * module names in the config never appear in the map.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigModuleKey;
import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;


public final class ConfigModule_ProvidesConfigModulesFactory implements Factory<Map<ConfigModuleKey,Boolean>> {
  private final ConfigModule module;

  private final Provider<ConfigRepository> repositoryProvider;

  public ConfigModule_ProvidesConfigModulesFactory(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Map<ConfigModuleKey,Boolean> get() {
    return providesConfigModules(module, repositoryProvider.get());
  }

  public static ConfigModule_ProvidesConfigModulesFactory create(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    return new ConfigModule_ProvidesConfigModulesFactory(module, repositoryProvider);
  }

  /**
   * The component calls this directly; a null from the module throws instead of being returned.
   */
  public static Map<ConfigModuleKey,Boolean> providesConfigModules(ConfigModule instance, ConfigRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigModules(repository));
  }
}
