/*
 * Supplies the Map<ConfigFeatureKey, Boolean> feature map by passing the map from featuresProvider
 * through EventsModule.providesFeatures. create builds the factory, and get runs the module method
 * on every call.
 */
package com.fensanix.events.di;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsModule_ProvidesFeaturesFactory implements Factory<Map<ConfigFeatureKey, Boolean>> {
  private final EventsModule module;

  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public EventsModule_ProvidesFeaturesFactory(EventsModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.module = module;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public Map<ConfigFeatureKey, Boolean> get() {
    // Queries featuresProvider on every call and stores nothing, so whether callers share one map
    // depends on that provider and on the module method.
    return providesFeatures(module, featuresProvider.get());
  }

  public static EventsModule_ProvidesFeaturesFactory create(EventsModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new EventsModule_ProvidesFeaturesFactory(module, featuresProvider);
  }

  public static Map<ConfigFeatureKey, Boolean> providesFeatures(EventsModule instance,
      Map<ConfigFeatureKey, Boolean> features) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null map never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.providesFeatures(features));
  }
}
