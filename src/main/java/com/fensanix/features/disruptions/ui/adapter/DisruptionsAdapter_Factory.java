/*
 * Builds a DisruptionsAdapter from a map of feature flags keyed by ConfigFeatureKey and a
 * NotificationListPromptProvider. Both providers are held from construction. get() pulls one value
 * from each and passes them to newInstance, which calls the adapter constructor, so every get()
 * yields a new adapter.
 */
package com.fensanix.features.disruptions.ui.adapter;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DisruptionsAdapter_Factory implements Factory<DisruptionsAdapter> {
  /**
   * The feature-flag map is read from this provider again on every get(), not cached here.
   */
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  public DisruptionsAdapter_Factory(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    this.featuresProvider = featuresProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
  }

  @Override
  public DisruptionsAdapter get() {
    return newInstance(featuresProvider.get(), notificationListPromptProvider.get());
  }

  public static DisruptionsAdapter_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    return new DisruptionsAdapter_Factory(featuresProvider, notificationListPromptProvider);
  }

  /**
   * Lets callers that already hold both values build the adapter without providers. No null checks
   * are made on the arguments.
   */
  public static DisruptionsAdapter newInstance(Map<ConfigFeatureKey, Boolean> features,
      NotificationListPromptProvider notificationListPromptProvider) {
    return new DisruptionsAdapter(features, notificationListPromptProvider);
  }
}
