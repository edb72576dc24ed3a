/*
 * Supplies the map from ConfigApiKey to String, passing a map from apisProvider through
 * MooseModule.providesApis. Each get call fetches the input again and runs the module method
 * again.
 */
package com.fensanix.moose.di;

import com.fensanix.config.api.ConfigApiKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class MooseModule_ProvidesApisFactory implements Factory<Map<ConfigApiKey, String>> {
  private final MooseModule module;

  private final Provider<Map<ConfigApiKey, String>> apisProvider;

  public MooseModule_ProvidesApisFactory(MooseModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    this.module = module;
    this.apisProvider = apisProvider;
  }

  @Override
  public Map<ConfigApiKey, String> get() {
    // The provider is asked for the input map on every get call, and nothing here caches the
    // result.
    return providesApis(module, apisProvider.get());
  }

  public static MooseModule_ProvidesApisFactory create(MooseModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    return new MooseModule_ProvidesApisFactory(module, apisProvider);
  }

  public static Map<ConfigApiKey, String> providesApis(MooseModule instance,
      Map<ConfigApiKey, String> apis) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null map is never injected.
    return Preconditions.checkNotNullFromProvides(instance.providesApis(apis));
  }
}
