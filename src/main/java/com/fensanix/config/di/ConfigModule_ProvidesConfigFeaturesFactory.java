/*
 * Dagger factory for the qualified map of feature switches. get resolves the repository and has
 * the module call configFeatures. Every call therefore recomputes the map from the current config,
 * including each feature's dependency on its required module.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;


public final class ConfigModule_ProvidesConfigFeaturesFactory implements Factory<Map<ConfigFeatureKey,Boolean>> {
  private final ConfigModule module;

  private final Provider<ConfigRepository> repositoryProvider;

  public ConfigModule_ProvidesConfigFeaturesFactory(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Map<ConfigFeatureKey,Boolean> get() {
    return providesConfigFeatures(module, repositoryProvider.get());
  }

  public static ConfigModule_ProvidesConfigFeaturesFactory create(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    return new ConfigModule_ProvidesConfigFeaturesFactory(module, repositoryProvider);
  }

  /**
   * The component calls this static form directly with its cached repository; a null result from
   * the module throws rather than being returned.
   */
  public static Map<ConfigFeatureKey,Boolean> providesConfigFeatures(ConfigModule instance, ConfigRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigFeatures(repository));
  }
}
