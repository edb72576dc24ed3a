/*
 * Static setters, each assigning one collaborator to a public field of ExploreMapPresenter;
 * ExploreMapPresenterFactory calls all seven right after construction. They only assign, so their
 * order does not matter, but every one must run before attach or any map callback, because those
 * read the fields without null checks.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapController;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

public final class ExploreMapPresenterInjector {
  public static void setHelpPrompt(ExploreMapPresenter instance, ExploreHelpPrompt helpPrompt) {
    instance.helpPrompt = helpPrompt;
  }

  public static void setLiveBusesLayer(ExploreMapPresenter instance, LiveBusesMapController liveBusesLayer) {
    instance.liveBusesLayer = liveBusesLayer;
  }

  public static void setSelection(ExploreMapPresenter instance, MarkerInfoPanel selection) {
    instance.selection = selection;
  }

  public static void setLocationTracker(ExploreMapPresenter instance,
      LocationUpdater locationTracker) {
    instance.locationTracker = locationTracker;
  }

  public static void setFavourites(ExploreMapPresenter instance, FavouritesManager favourites) {
    instance.favourites = favourites;
  }

  public static void setStopsApi(ExploreMapPresenter instance, StopFetcher stopsApi) {
    instance.stopsApi = stopsApi;
  }

  public static void setNetworkAlerts(ExploreMapPresenter instance, DisruptionCache networkAlerts) {
    instance.networkAlerts = networkAlerts;
  }
}
