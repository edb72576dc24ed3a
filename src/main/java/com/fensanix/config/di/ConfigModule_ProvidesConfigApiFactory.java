/*
 * Dagger factory for the config server's base URL; each get asks the module, and
 * checkNotNullFromProvides throws if the module returns null.
 */
package com.fensanix.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ConfigModule_ProvidesConfigApiFactory implements Factory<String> {
  private final ConfigModule module;

  public ConfigModule_ProvidesConfigApiFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesConfigApi(module);
  }

  public static ConfigModule_ProvidesConfigApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvidesConfigApiFactory(module);
  }

  /**
   * This method is static so that callers can invoke the module without keeping a factory
   * instance.
   */
  public static String providesConfigApi(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigApi());
  }
}
