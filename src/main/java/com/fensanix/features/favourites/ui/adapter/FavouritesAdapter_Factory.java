/*
 * Builds FavouritesAdapter instances for Dagger's object graph. The factory holds two providers:
 * the feature-flag map keyed by ConfigFeatureKey and the notification list prompt provider. Each
 * get() call asks both providers for a value, in that order, and hands them to newInstance, which
 * calls the adapter's constructor. Whether repeated get() calls share objects depends on the
 * providers passed in, not on this class.
 */
package com.fensanix.features.favourites.ui.adapter;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FavouritesAdapter_Factory implements Factory<FavouritesAdapter> {
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  public FavouritesAdapter_Factory(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    this.featuresProvider = featuresProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
  }

  @Override
  public FavouritesAdapter get() {
    return newInstance(featuresProvider.get(), notificationListPromptProvider.get());
  }

  public static FavouritesAdapter_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider) {
    return new FavouritesAdapter_Factory(featuresProvider, notificationListPromptProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can build an adapter without creating a
   * factory or any providers.
   */
  public static FavouritesAdapter newInstance(Map<ConfigFeatureKey, Boolean> features,
      NotificationListPromptProvider notificationListPromptProvider) {
    return new FavouritesAdapter(features, notificationListPromptProvider);
  }
}
