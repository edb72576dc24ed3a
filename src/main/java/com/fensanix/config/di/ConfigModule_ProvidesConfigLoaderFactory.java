/*
 * Dagger factory for the ConfigLoader; each get returns whatever the module's providesConfigLoader
 * builds. The default module makes a new in-memory loader on every call, so one shared loader
 * comes from the component's DoubleCheck wrapper.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ConfigModule_ProvidesConfigLoaderFactory implements Factory<ConfigLoader> {
  private final ConfigModule module;

  public ConfigModule_ProvidesConfigLoaderFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigLoader get() {
    return providesConfigLoader(module);
  }

  public static ConfigModule_ProvidesConfigLoaderFactory create(ConfigModule module) {
    return new ConfigModule_ProvidesConfigLoaderFactory(module);
  }

  public static ConfigLoader providesConfigLoader(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigLoader());
  }
}
