/*
 * Builds LiveBusesMapController instances for a Dagger-style object graph. The seven providers are
 * stored once at construction and queried again on every build, so whether two controllers share a
 * dependency depends on how each provider is scoped. get() delegates to
 * createLiveBusesMapController, which constructs a bare controller and then hands one value from
 * each provider to the matching static setter on LiveBusesMapControllerInjector. newInstance skips
 * injection entirely.
 */
package com.bralelio.moose.mooseui.features.explore.map;

import android.content.Context;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.MapPreferences;

public final class LiveBusesMapControllerFactory implements dagger.internal.Factory<LiveBusesMapController> {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<MapPreferences> mapPreferencesProvider;

  private javax.inject.Provider<Bus> busProvider;

  private javax.inject.Provider<FavouritesManager> favouritesProvider;

  private javax.inject.Provider<ShapeFetcher> shapeFetcherProvider;

  private javax.inject.Provider<LinesService> linesServiceProvider;

  private javax.inject.Provider<VehiclesUseCase> vehiclesUseCaseProvider;

  public LiveBusesMapControllerFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<MapPreferences> mapPreferencesProvider,
      javax.inject.Provider<Bus> busProvider,
      javax.inject.Provider<FavouritesManager> favouritesProvider,
      javax.inject.Provider<ShapeFetcher> shapeFetcherProvider,
      javax.inject.Provider<LinesService> linesServiceProvider,
      javax.inject.Provider<VehiclesUseCase> vehiclesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.busProvider = busProvider;
    this.favouritesProvider = favouritesProvider;
    this.shapeFetcherProvider = shapeFetcherProvider;
    this.linesServiceProvider = linesServiceProvider;
    this.vehiclesUseCaseProvider = vehiclesUseCaseProvider;
  }

  @Override
  public LiveBusesMapController get() {
    return createLiveBusesMapController();
  }

  /**
   * The controller is constructed before any setter runs, so nothing injected is available to its
   * constructor. Each provider's get() is called exactly once per controller, in the order
   * context, map preferences, bus, favourites, shape fetcher, lines service, vehicles use case.
   */
  public LiveBusesMapController createLiveBusesMapController() {
    LiveBusesMapController controller = new LiveBusesMapController();
    LiveBusesMapControllerInjector.setContext(controller, contextProvider.get());
    LiveBusesMapControllerInjector.setMapPrefs(controller, mapPreferencesProvider.get());
    LiveBusesMapControllerInjector.setBus(controller, busProvider.get());
    LiveBusesMapControllerInjector.setFavourites(controller, favouritesProvider.get());
    LiveBusesMapControllerInjector.setShapeFetcher(controller, shapeFetcherProvider.get());
    LiveBusesMapControllerInjector.setLinesService(controller, linesServiceProvider.get());
    LiveBusesMapControllerInjector.setVehiclesUseCase(controller, vehiclesUseCaseProvider.get());
    return controller;
  }

  /**
   * Returns a controller with none of the seven dependencies set; the caller must inject them
   * through LiveBusesMapControllerInjector before the controller is used.
   */
  public static LiveBusesMapController newInstance() {
    return new LiveBusesMapController();
  }
}
