/*
 * Dagger factory for the qualified map of config API addresses. It keeps the module and a
 * repository provider. get resolves the repository and has the module read configApis from it, so
 * each call yields a map built from the config that is current at that moment.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigApiKey;
import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;


public final class ConfigModule_ProvidesConfigApisFactory implements Factory<Map<ConfigApiKey,String>> {
  private final ConfigModule module;

  private final Provider<ConfigRepository> repositoryProvider;

  public ConfigModule_ProvidesConfigApisFactory(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Map<ConfigApiKey,String> get() {
    return providesConfigApis(module, repositoryProvider.get());
  }

  public static ConfigModule_ProvidesConfigApisFactory create(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    return new ConfigModule_ProvidesConfigApisFactory(module, repositoryProvider);
  }

  /**
   * The component calls this static form directly; a null from the module throws here instead of
   * reaching callers.
   */
  public static Map<ConfigApiKey,String> providesConfigApis(ConfigModule instance, ConfigRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigApis(repository));
  }
}
