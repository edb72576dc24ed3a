/*
 * Fills LiveBusesMapController's dependency fields from outside the class; the factory calls all
 * seven setters on each new controller. Several setters write to fields with different names, such
 * as setShapeFetcher into shapesHelper, so searching by field name won't find the setter.
 */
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
  /**
   * The context is stored as passed, so the controller keeps whatever context the provider gave
   * for as long as the controller lives.
   */
  public static void setContext(LiveBusesMapController instance, Context context) {
    instance.context = context;
  }

  public static void setMapPrefs(LiveBusesMapController instance, MapPreferences mapPrefs) {
    instance.mapPrefs = mapPrefs;
  }

  public static void setBus(LiveBusesMapController instance, Bus bus) {
    instance.bus = bus;
  }

  public static void setFavourites(LiveBusesMapController instance, FavouritesManager favourites) {
    instance.favouritesPreferences = favourites;
  }

  public static void setShapeFetcher(LiveBusesMapController instance, ShapeFetcher shapeFetcher) {
    instance.shapesHelper = shapeFetcher;
  }

  public static void setLinesService(LiveBusesMapController instance, LinesService linesService) {
    instance.linesHelper = linesService;
  }

  public static void setVehiclesUseCase(LiveBusesMapController instance,
      VehiclesUseCase vehiclesUseCase) {
    instance.vehiclesHelper = vehiclesUseCase;
  }
}
