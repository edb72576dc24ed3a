package com.bralelio.moose.mooseui.features.explore.map;

import android.content.Context;

import com.squareup.a.b_2;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.MapPreferences;

/**
 * Builds a LiveBusesMapController and fills its fields one by one, asking each provider for a
 * value at every call rather than caching the result.
 */
public final class ExploreRepositoryFactory implements a.a.b_2 {
  private javax.a.a_2<Context> contextProvider;

  private javax.a.a_2<MapPreferences> utilsProvider;

  private javax.a.a_2<b_2> cacheProvider;

  private javax.a.a_2<FavouritesManager> favouritesProvider;

  private javax.a.a_2<ShapeFetcher> apiProvider;

  private javax.a.a_2<LinesService> apiServiceProvider;

  private javax.a.a_2<VehiclesUseCase> disruptionsProvider;

  @Override
  public Object b() {
    return createRepository();
  }

  /**
   * Each call makes a new controller, so callers that need a shared instance have to hold on to
   * the returned object themselves.
   */
  public LiveBusesMapController createRepository() {
    LiveBusesMapController repository = new LiveBusesMapController();
    ExploreRepositoryInjector.setContext(repository, contextProvider.b());
    ExploreRepositoryInjector.setUtils(repository, utilsProvider.b());
    ExploreRepositoryInjector.setCache(repository, cacheProvider.b());
    ExploreRepositoryInjector.setFavourites(repository, favouritesProvider.b());
    ExploreRepositoryInjector.setApi(repository, apiProvider.b());
    ExploreRepositoryInjector.setApiService(repository, apiServiceProvider.b());
    ExploreRepositoryInjector.setDisruptions(repository, disruptionsProvider.b());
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
