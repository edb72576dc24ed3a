/*
 * Supplies FavouritesListUiPresenter objects to Dagger. get() reads the feature-flag map from its
 * single provider at call time and passes it to the presenter's constructor through newInstance.
 * The factory does no caching of its own, so each get() builds a new presenter.
 */
package com.fensanix.features.favourites.ui.view.presenter;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FavouritesListUiPresenter_Factory implements Factory<FavouritesListUiPresenter> {
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public FavouritesListUiPresenter_Factory(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public FavouritesListUiPresenter get() {
    return newInstance(featuresProvider.get());
  }

  public static FavouritesListUiPresenter_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new FavouritesListUiPresenter_Factory(featuresProvider);
  }

  public static FavouritesListUiPresenter newInstance(
      Map<ConfigFeatureKey, Boolean> features) {
    return new FavouritesListUiPresenter(features);
  }
}
