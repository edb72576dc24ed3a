/*
 * Supplies RegistrationViewPresenter instances by passing a map of ConfigFeatureKey to Boolean
 * flags, obtained from configProvider, into the presenter's constructor.
 */
package com.fensanix.features.login.ui.view.presenter;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class RegistrationViewPresenter_Factory implements Factory<RegistrationViewPresenter> {
  private final Provider<Map<ConfigFeatureKey, Boolean>> configProvider;

  public RegistrationViewPresenter_Factory(
      Provider<Map<ConfigFeatureKey, Boolean>> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public RegistrationViewPresenter get() {
    // The map is requested on each get(), and this factory adds no null check on it.
    return newInstance(configProvider.get());
  }

  public static RegistrationViewPresenter_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> configProvider) {
    return new RegistrationViewPresenter_Factory(configProvider);
  }

  /**
   * Static path for building a presenter from an already-resolved map without going through a
   * Provider.
   */
  public static RegistrationViewPresenter newInstance(Map<ConfigFeatureKey, Boolean> config) {
    return new RegistrationViewPresenter(config);
  }
}
