package com.bralelio.moose.mooseui.features.explore.map;

import android.content.Context;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.MapPreferences;

/**
 * Static setters that write straight into LiveBusesMapController fields. They do no null checks,
 * so whatever a provider yields is stored as is.
 */
public final class LiveBusesMapControllerInjector {
  public static void setContext(LiveBusesMapController instance, Context context) {
    instance.context = context;
  }

  public static void setUtils(LiveBusesMapController instance, MapPreferences utils) {
    instance.mapPrefs = utils;
  }

  /**
   * The cache type comes from the com.squareup.a package and is stored on the controller as
   * squareCache.
   */
  public static void setCache(LiveBusesMapController instance, Bus cache) {
    instance.squareCache = cache;
  }

  public static void setFavourites(LiveBusesMapController instance, FavouritesManager favourites) {
    instance.favouritesPreferences = favourites;
  }

  public static void setApi(LiveBusesMapController instance, ShapeFetcher api) {
    instance.shapesHelper = api;
  }

  public static void setApiService(LiveBusesMapController instance, LinesService apiService) {
    instance.linesHelper = apiService;
  }

  public static void setDisruptions(LiveBusesMapController instance,
      VehiclesUseCase disruptions) {
    instance.vehiclesHelper = disruptions;
  }
}
