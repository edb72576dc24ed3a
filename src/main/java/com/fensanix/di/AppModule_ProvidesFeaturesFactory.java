/*
 * Hands the dependency graph a map from ConfigFeatureKey to Boolean by reading the map from the
 * injected provider and passing it through AppModule.providesFeatures. The static create builds
 * the factory from a module and a provider. get() then asks that provider again on every call, so
 * this class caches no value.
 */
package com.fensanix.di;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class AppModule_ProvidesFeaturesFactory implements Factory<Map<ConfigFeatureKey, Boolean>> {
    private final AppModule module;

    private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

    public AppModule_ProvidesFeaturesFactory(AppModule module,
                                             Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
        this.module = module;
        this.featuresProvider = featuresProvider;
    }

    @Override
    public Map<ConfigFeatureKey, Boolean> get() {
        return providesFeatures(module, featuresProvider.get());
    }

    public static AppModule_ProvidesFeaturesFactory create(AppModule module,
                                                           Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
        return new AppModule_ProvidesFeaturesFactory(module, featuresProvider);
    }

    public static Map<ConfigFeatureKey, Boolean> providesFeatures(AppModule instance,
                                                                  Map<ConfigFeatureKey, Boolean> features) {
        // checkNotNullFromProvides throws when the module method returns null, so consumers never
        // receive a null map.
        return Preconditions.checkNotNullFromProvides(instance.providesFeatures(features));
    }
}
