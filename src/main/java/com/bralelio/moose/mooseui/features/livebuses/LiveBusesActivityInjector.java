/*
 * Sets the presenter, map controller and favourites store on a LiveBusesActivity by writing its
 * fields directly. There is one static method per dependency, so each one can be assigned apart
 * from construction.
 */
package com.bralelio.moose.mooseui.features.livebuses;

import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.MapController;

public final class LiveBusesActivityInjector {
  public static void injectPresenter(LiveBusesActivity instance, LiveBusesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHelper(LiveBusesActivity instance, MapController helper) {
    instance.mapHelper = helper;
  }

  public static void injectFavourites(LiveBusesActivity instance,
      FavouritesManager favouritesManager) {
    instance.favouritesStore = favouritesManager;
  }
}
