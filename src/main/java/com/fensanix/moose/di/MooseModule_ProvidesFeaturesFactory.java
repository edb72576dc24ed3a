/*
 * Supplies the map from ConfigFeatureKey to Boolean, obtaining a map from featuresProvider and
 * passing it through MooseModule.providesFeatures. get repeats both steps on each call, and the
 * static providesFeatures does only the module call for callers that already hold the map.
 */
package com.fensanix.moose.di;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class MooseModule_ProvidesFeaturesFactory implements Factory<Map<ConfigFeatureKey, Boolean>> {
  private final MooseModule module;

  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public MooseModule_ProvidesFeaturesFactory(MooseModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.module = module;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public Map<ConfigFeatureKey, Boolean> get() {
    // Each call reads the current map from the provider; no value is stored between calls.
    return providesFeatures(module, featuresProvider.get());
  }

  public static MooseModule_ProvidesFeaturesFactory create(MooseModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new MooseModule_ProvidesFeaturesFactory(module, featuresProvider);
  }

  public static Map<ConfigFeatureKey, Boolean> providesFeatures(MooseModule instance,
      Map<ConfigFeatureKey, Boolean> features) {
    // Guards against a null map from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFeatures(features));
  }
}
