/*
 * Builds a nested map from ConfigModuleKey to a map of ConfigSettingsKey to Object. It hands the
 * ConfigRepository from configRepositoryProvider to PuffinModule.providesSettings, which derives
 * the map. Each get() repeats the lookup and the derivation, with no caching here.
 */
package com.fensanix.puffin.di;

import com.fensanix.config.api.ConfigModuleKey;
import com.fensanix.config.api.ConfigRepository;
import com.fensanix.config.api.ConfigSettingsKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PuffinModule_ProvidesSettingsFactory implements Factory<Map<ConfigModuleKey, Map<ConfigSettingsKey, Object>>> {
  private final PuffinModule module;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public PuffinModule_ProvidesSettingsFactory(PuffinModule module,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public Map<ConfigModuleKey, Map<ConfigSettingsKey, Object>> get() {
    // The repository itself, not a ready map, is passed on, so whatever it holds when get() runs
    // determines the result.
    return providesSettings(module, configRepositoryProvider.get());
  }

  public static PuffinModule_ProvidesSettingsFactory create(PuffinModule module,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new PuffinModule_ProvidesSettingsFactory(module, configRepositoryProvider);
  }

  public static Map<ConfigModuleKey, Map<ConfigSettingsKey, Object>> providesSettings(
      PuffinModule instance, ConfigRepository configRepository) {
    // Only the outer map is checked: a null result throws NullPointerException, but null inner
    // maps or values are not inspected here.
    return Preconditions.checkNotNullFromProvides(instance.providesSettings(configRepository));
  }
}
