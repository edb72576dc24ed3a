package com.bralelio.puffin.mobileticketingui.config;

import c.x;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the client via provideClientConfig from the supplied x.a_2 value,
 * with no caching of its own.
 */
public final class ConfigFactory implements Factory<x> {
  private final AppModule appModule;

  private final Provider<x.a_2> configProvider;

  public ConfigFactory(AppModule appModule, Provider<x.a_2> configProvider) {
    this.appModule = appModule;
    this.configProvider = configProvider;
  }

  @Override
  public x get() {
    // The module method must not return null, or this throws NullPointerException.
    return Preconditions.checkNotNull(appModule.provideClientConfig(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<x> create(AppModule appModule, Provider<x.a_2> configProvider) {
    return new ConfigFactory(appModule, configProvider);
  }
}
