package com.bralelio.moose.mooseui.features.explore.map;

import android.content.Context;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.MapPreferences;

/**
 * Builds a LiveBusesMapController and fills its fields one by one, asking each provider for a
 * value at every call rather than caching the result.
 */
public final class LiveBusesMapControllerFactory implements dagger.internal.Factory<LiveBusesMapController> {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<MapPreferences> utilsProvider;

  private javax.inject.Provider<Bus> cacheProvider;

  private javax.inject.Provider<FavouritesManager> favouritesProvider;

  private javax.inject.Provider<ShapeFetcher> apiProvider;

  private javax.inject.Provider<LinesService> apiServiceProvider;

  private javax.inject.Provider<VehiclesUseCase> disruptionsProvider;

  @Override
  public LiveBusesMapController get() {
    return createRepository();
  }

  /**
   * Each call makes a new controller, so callers that need a shared instance have to hold on to
   * the returned object themselves.
   */
  public LiveBusesMapController createRepository() {
    LiveBusesMapController repository = new LiveBusesMapController();
    LiveBusesMapControllerInjector.setContext(repository, contextProvider.get());
    LiveBusesMapControllerInjector.setUtils(repository, utilsProvider.get());
    LiveBusesMapControllerInjector.setCache(repository, cacheProvider.get());
    LiveBusesMapControllerInjector.setFavourites(repository, favouritesProvider.get());
    LiveBusesMapControllerInjector.setApi(repository, apiProvider.get());
    LiveBusesMapControllerInjector.setApiService(repository, apiServiceProvider.get());
    LiveBusesMapControllerInjector.setDisruptions(repository, disruptionsProvider.get());
    return repository;
  }

  /**
   * Returns a bare controller with no fields set; every field stays null until the injector
   * setters are called.
   */
  public static LiveBusesMapController newInstance() {
    return new LiveBusesMapController();
  }
}
