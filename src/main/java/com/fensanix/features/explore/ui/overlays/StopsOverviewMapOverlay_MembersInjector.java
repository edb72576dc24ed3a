/*
 * Fills the favouritesRepository, stopsApi and renderer fields of an existing
 * StopsOverviewMapOverlay. Compared with StopsMapOverlay_MembersInjector, it injects a
 * StopsApiService where that one injects a StopsHelper, and a StopOverviewMarkerRenderer where
 * that one injects a StopMarkerRenderer. injectMembers reads the providers in order and hands each
 * value to a static setter.
 */
package com.fensanix.features.explore.ui.overlays;

import com.fensanix.api.HalApi;
import com.fensanix.api.features.network.stops.StopsApiService;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;
import com.fensanix.moose.ui.markers.StopOverviewMarkerRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopsOverviewMapOverlay_MembersInjector implements MembersInjector<StopsOverviewMapOverlay> {
  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  private final Provider<StopsApiService> stopsApiProvider;

  private final Provider<StopOverviewMarkerRenderer> rendererProvider;

  public StopsOverviewMapOverlay_MembersInjector(
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<StopsApiService> stopsApiProvider,
      Provider<StopOverviewMarkerRenderer> rendererProvider) {
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.stopsApiProvider = stopsApiProvider;
    this.rendererProvider = rendererProvider;
  }

  public static MembersInjector<StopsOverviewMapOverlay> create(
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<StopsApiService> stopsApiProvider,
      Provider<StopOverviewMarkerRenderer> rendererProvider) {
    return new StopsOverviewMapOverlay_MembersInjector(favouritesRepositoryProvider, stopsApiProvider, rendererProvider);
  }

  @Override
  public void injectMembers(StopsOverviewMapOverlay instance) {
    // If any provider throws, fields set by the earlier lines stay assigned and the later ones
    // keep their previous values.
    injectFavouritesRepository(instance, favouritesRepositoryProvider.get());
    injectStopsApi(instance, stopsApiProvider.get());
    injectRenderer(instance, rendererProvider.get());
  }

  public static void injectFavouritesRepository(StopsOverviewMapOverlay instance,
      FavouritesRepository favouritesRepository) {
    instance.favouritesRepository = favouritesRepository;
  }

  /**
   * This setter carries the HalApi annotation. The StopsApiService passed in is assigned as given,
   * with no check.
   */
  @HalApi
  public static void injectStopsApi(StopsOverviewMapOverlay instance, StopsApiService stopsApi) {
    instance.stopsApi = stopsApi;
  }

  public static void injectRenderer(StopsOverviewMapOverlay instance,
      StopOverviewMarkerRenderer renderer) {
    // Replaces any renderer already held by the overlay, including with null if null is passed.
    instance.renderer = renderer;
  }
}
