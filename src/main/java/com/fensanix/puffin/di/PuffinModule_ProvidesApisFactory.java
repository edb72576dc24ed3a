/*
 * Supplies the map from ConfigApiKey to String by taking the map from apisProvider and passing it
 * through PuffinModule.providesApis. The factory stores nothing but the module and the provider,
 * so each get() repeats that whole path.
 */
package com.fensanix.puffin.di;

import com.fensanix.config.api.ConfigApiKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PuffinModule_ProvidesApisFactory implements Factory<Map<ConfigApiKey, String>> {
  private final PuffinModule module;

  private final Provider<Map<ConfigApiKey, String>> apisProvider;

  public PuffinModule_ProvidesApisFactory(PuffinModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    this.module = module;
    this.apisProvider = apisProvider;
  }

  @Override
  public Map<ConfigApiKey, String> get() {
    // The upstream map is fetched again on every call, and the module method receives exactly what
    // apisProvider returns at that moment.
    return providesApis(module, apisProvider.get());
  }

  public static PuffinModule_ProvidesApisFactory create(PuffinModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    return new PuffinModule_ProvidesApisFactory(module, apisProvider);
  }

  public static Map<ConfigApiKey, String> providesApis(PuffinModule instance,
      Map<ConfigApiKey, String> apis) {
    // checkNotNullFromProvides throws a NullPointerException if providesApis returns null, so
    // get() never hands out a null map.
    return Preconditions.checkNotNullFromProvides(instance.providesApis(apis));
  }
}
