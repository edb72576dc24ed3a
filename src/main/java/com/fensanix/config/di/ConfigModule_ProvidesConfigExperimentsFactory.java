/*
 * Supplies the experiments map by passing the repository from repositoryProvider to the module's
 * providesConfigExperiments. get() asks the provider on every call and keeps nothing, and the
 * static method lets DaggerConfigComponent pass a repository it already holds.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;


public final class ConfigModule_ProvidesConfigExperimentsFactory implements Factory<Map<String,Boolean>> {
  private final ConfigModule module;

  private final Provider<ConfigRepository> repositoryProvider;

  public ConfigModule_ProvidesConfigExperimentsFactory(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Map<String,Boolean> get() {
    return providesConfigExperiments(module, repositoryProvider.get());
  }

  public static ConfigModule_ProvidesConfigExperimentsFactory create(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    return new ConfigModule_ProvidesConfigExperimentsFactory(module, repositoryProvider);
  }

  public static Map<String,Boolean> providesConfigExperiments(ConfigModule instance, ConfigRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // the map returned here is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesConfigExperiments(repository));
  }
}
