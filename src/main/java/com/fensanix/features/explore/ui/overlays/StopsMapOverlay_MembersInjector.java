/*
 * Fills the favouritesRepository, stopsHelper and renderer fields of an existing StopsMapOverlay.
 * injectMembers reads the three providers in that order and passes each value to a static setter
 * that assigns the field directly. The injector holds only its providers, so one instance can
 * serve many overlays.
 */
package com.fensanix.features.explore.ui.overlays;

import com.fensanix.api.helper.StopsHelper;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;
import com.fensanix.moose.ui.markers.StopMarkerRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopsMapOverlay_MembersInjector implements MembersInjector<StopsMapOverlay> {
  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  private final Provider<StopsHelper> stopsHelperProvider;

  private final Provider<StopMarkerRenderer> rendererProvider;

  public StopsMapOverlay_MembersInjector(Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<StopsHelper> stopsHelperProvider,
      Provider<StopMarkerRenderer> rendererProvider) {
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.stopsHelperProvider = stopsHelperProvider;
    this.rendererProvider = rendererProvider;
  }

  public static MembersInjector<StopsMapOverlay> create(
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<StopsHelper> stopsHelperProvider,
      Provider<StopMarkerRenderer> rendererProvider) {
    return new StopsMapOverlay_MembersInjector(favouritesRepositoryProvider, stopsHelperProvider, rendererProvider);
  }

  @Override
  public void injectMembers(StopsMapOverlay instance) {
    // Each injectMembers call draws new values from all three providers. Injecting the same
    // overlay twice overwrites its fields with whatever the providers return the second time.
    injectFavouritesRepository(instance, favouritesRepositoryProvider.get());
    injectStopsHelper(instance, stopsHelperProvider.get());
    injectRenderer(instance, rendererProvider.get());
  }

  public static void injectFavouritesRepository(StopsMapOverlay instance,
      FavouritesRepository favouritesRepository) {
    instance.favouritesRepository = favouritesRepository;
  }

  public static void injectStopsHelper(StopsMapOverlay instance, StopsHelper stopsHelper) {
    instance.stopsHelper = stopsHelper;
  }

  /**
   * Writes the renderer straight into the overlay's field, which must be visible from this
   * package. The value is stored without a null check.
   */
  public static void injectRenderer(StopsMapOverlay instance, StopMarkerRenderer renderer) {
    instance.renderer = renderer;
  }
}
