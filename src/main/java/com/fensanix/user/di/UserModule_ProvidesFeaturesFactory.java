/*
 * Supplies Dagger with a ConfigFeatureKey-to-Boolean map: get pulls the map from featuresProvider
 * and returns whatever UserModule.providesFeatures makes of it. Construction only stores the
 * module and the provider, and no work happens until get runs.
 */
package com.fensanix.user.di;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class UserModule_ProvidesFeaturesFactory implements Factory<Map<ConfigFeatureKey,
    Boolean>> {
  private final UserModule module;

  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public UserModule_ProvidesFeaturesFactory(UserModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.module = module;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public Map<ConfigFeatureKey, Boolean> get() {
    return providesFeatures(module, featuresProvider.get());
  }

  public static UserModule_ProvidesFeaturesFactory create(UserModule module,
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new UserModule_ProvidesFeaturesFactory(module, featuresProvider);
  }

  /**
   * Static so a caller holding a module and a map can run this step directly, and a null result
   * from the module throws NullPointerException.
   */
  public static Map<ConfigFeatureKey, Boolean> providesFeatures(UserModule instance,
      Map<ConfigFeatureKey, Boolean> features) {
    return Preconditions.checkNotNullFromProvides(instance.providesFeatures(features));
  }
}
