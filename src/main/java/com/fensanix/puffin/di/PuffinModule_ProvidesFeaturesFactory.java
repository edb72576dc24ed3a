/*
 * Supplies a map from ConfigFeatureKey to Boolean by feeding the map from featuresProvider through
 * PuffinModule.providesFeatures. No result is kept, so every get() asks the provider again.
 */
package com.fensanix.puffin.di;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PuffinModule_ProvidesFeaturesFactory implements Factory<Map<ConfigFeatureKey, Boolean>> {
  private final PuffinModule module;

  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public PuffinModule_ProvidesFeaturesFactory(PuffinModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.module = module;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public Map<ConfigFeatureKey, Boolean> get() {
    // The incoming map comes straight from featuresProvider, and whatever providesFeatures returns
    // from it, whether the same map or another, is the result.
    return providesFeatures(module, featuresProvider.get());
  }

  public static PuffinModule_ProvidesFeaturesFactory create(PuffinModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new PuffinModule_ProvidesFeaturesFactory(module, featuresProvider);
  }

  public static Map<ConfigFeatureKey, Boolean> providesFeatures(PuffinModule instance,
      Map<ConfigFeatureKey, Boolean> features) {
    // A null map from the module method causes a NullPointerException here, so an absent map can
    // never be injected.
    return Preconditions.checkNotNullFromProvides(instance.providesFeatures(features));
  }
}
