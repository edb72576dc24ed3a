/*
 * Dagger factory for DepartureViewModel.Factory, which needs the feature flag map, the stops
 * repository, the disruptions repository and the favourites repository. create wraps the four
 * providers. get resolves each of them at that moment and hands the results to newInstance, which
 * calls the constructor. newInstance can also be called directly when the dependencies are already
 * at hand.
 */
package com.fensanix.features.departureboard.ui.viewmodel;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.features.departureboard.api.repository.StopsRepository;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Supplies DepartureViewModel.Factory, the factory the departure board uses to make its ViewModel.
 */
public final class DepartureViewModel_Factory_Factory implements Factory<DepartureViewModel.Factory> {
  /**
   * Feature flags keyed by ConfigFeatureKey. Whether get returns the same map each time depends on
   * how the binding is scoped.
   */
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  private final Provider<StopsRepository> repositoryProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  public DepartureViewModel_Factory_Factory(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider, Provider<StopsRepository> repositoryProvider, Provider<DisruptionsRepository> disruptionsRepositoryProvider, Provider<FavouritesRepository> favouritesRepositoryProvider) {
    this.featuresProvider = featuresProvider;
    this.repositoryProvider = repositoryProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
  }

  @Override
  public DepartureViewModel.Factory get() {
    // The providers are read here, not in the constructor, so the dependencies are resolved each
    // time a Factory is requested.
    return newInstance(featuresProvider.get(), repositoryProvider.get(), disruptionsRepositoryProvider.get(), favouritesRepositoryProvider.get());
  }

  public static DepartureViewModel_Factory_Factory create(Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider, Provider<StopsRepository> repositoryProvider, Provider<DisruptionsRepository> disruptionsRepositoryProvider, Provider<FavouritesRepository> favouritesRepositoryProvider) {
    return new DepartureViewModel_Factory_Factory(featuresProvider, repositoryProvider, disruptionsRepositoryProvider, favouritesRepositoryProvider);
  }

  /**
   * Passes its arguments straight to the constructor, in the same order as its parameters.
   */
  public static DepartureViewModel.Factory newInstance(Map<ConfigFeatureKey, Boolean> features, StopsRepository repository, DisruptionsRepository disruptionsRepository, FavouritesRepository favouritesRepository) {
    return new DepartureViewModel.Factory(features, repository, disruptionsRepository, favouritesRepository);
  }
}
