/*
 * Creates FavouritesListStatePresenter objects for Dagger, each from the feature-flag map that the
 * held provider returns when get() is called. create wraps a provider in a new factory.
 * newInstance is the static path that takes an already resolved map and only calls the presenter's
 * constructor.
 */
package com.fensanix.features.favourites.ui.view.presenter;

import com.fensanix.config.api.ConfigFeatureKey;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FavouritesListStatePresenter_Factory implements Factory<FavouritesListStatePresenter> {
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  public FavouritesListStatePresenter_Factory(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public FavouritesListStatePresenter get() {
    return newInstance(featuresProvider.get());
  }

  public static FavouritesListStatePresenter_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider) {
    return new FavouritesListStatePresenter_Factory(featuresProvider);
  }

  public static FavouritesListStatePresenter newInstance(
      Map<ConfigFeatureKey, Boolean> features) {
    return new FavouritesListStatePresenter(features);
  }
}
