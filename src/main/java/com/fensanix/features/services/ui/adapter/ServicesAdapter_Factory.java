/*
 * Dagger factory for ServicesAdapter. It keeps providers for the feature flag map, the
 * PicassoDelegate and the NotificationListPromptProvider. get() reads all three and passes them to
 * the adapter's constructor through newInstance.
 */
package com.fensanix.features.services.ui.adapter;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.core_ui.delegate.PicassoDelegate;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds the services adapter from the feature flags, the image delegate and a prompt provider.
 */
public final class ServicesAdapter_Factory implements Factory<ServicesAdapter> {
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  private final Provider<PicassoDelegate> picassoDelegateProvider;

  private final Provider<NotificationListPromptProvider> notificationListPromptProviderProvider;

  public ServicesAdapter_Factory(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider, Provider<PicassoDelegate> picassoDelegateProvider, Provider<NotificationListPromptProvider> notificationListPromptProviderProvider) {
    this.featuresProvider = featuresProvider;
    this.picassoDelegateProvider = picassoDelegateProvider;
    this.notificationListPromptProviderProvider = notificationListPromptProviderProvider;
  }

  /**
   * Builds a new adapter on each call; whether the three arguments are shared between adapters
   * depends on what each provider returns.
   */
  @Override
  public ServicesAdapter get() {
    return newInstance(featuresProvider.get(), picassoDelegateProvider.get(), notificationListPromptProviderProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is read until get runs.
   */
  public static ServicesAdapter_Factory create(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider, Provider<PicassoDelegate> picassoDelegateProvider, Provider<NotificationListPromptProvider> notificationListPromptProviderProvider) {
    return new ServicesAdapter_Factory(featuresProvider, picassoDelegateProvider, notificationListPromptProviderProvider);
  }

  /**
   * Direct constructor call for callers that already hold the three values, with the arguments in
   * the constructor's order.
   */
  public static ServicesAdapter newInstance(Map<ConfigFeatureKey, Boolean> features, PicassoDelegate picassoDelegate, NotificationListPromptProvider notificationListPromptProvider) {
    return new ServicesAdapter(features, picassoDelegate, notificationListPromptProvider);
  }
}
