/*
 * Three static setters, one per dependency of WatchListenerService, each setting one value through
 * the service's own setter. Java picks the overload at compile time from the argument's declared
 * type, so a bare null argument would not compile.
 */
package com.bralelio.moose.watchapi.service;

import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

/**
 * Sets the phone-side watch service's injected fields; the overload is picked by the value's type.
 */
public final class WatchListenerServiceInjector {
  public static void inject(WatchListenerService instance, FavouritesManager favouritePreferences) {
    instance.setFavouritePreferences(favouritePreferences);
  }

  public static void inject(WatchListenerService instance, LocationUpdater gpsHelper) {
    instance.setGpsHelper(gpsHelper);
  }

  public static void inject(WatchListenerService instance, StopFetcher stopsHelper) {
    instance.setStopsHelper(stopsHelper);
  }
}
