package com.bralelio.moose.mooseui.features.explore.marker;

import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapController;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

/**
 * Builds an ExploreMapPresenter with every dependency fetched from its provider at each call.
 * Every call returns a new presenter.
 */
public final class ExploreMapPresenterFactory implements a.a.b_2 {
  private javax.a.a_2<ExploreHelpPrompt> trackerProvider;

  private javax.a.a_2<LiveBusesMapController> stopsLayerProvider;

  private javax.a.a_2<MarkerInfoPanel> selectionProvider;

  private javax.a.a_2<LocationUpdater> locationTrackerProvider;

  private javax.a.a_2<FavouritesManager> favouritesProvider;

  private javax.a.a_2<StopFetcher> stopsApiProvider;

  private javax.a.a_2<DisruptionCache> networkAlertsProvider;

  @Override
  public Object b() {
    return createPresenter();
  }

  public ExploreMapPresenter createPresenter() {
    ExploreMapPresenter presenter = new ExploreMapPresenter();
    ExploreMapPresenterInjector.setTracker(presenter, trackerProvider.b());
    ExploreMapPresenterInjector.setStopsLayer(presenter, stopsLayerProvider.b());
    ExploreMapPresenterInjector.setSelection(presenter, selectionProvider.b());
    ExploreMapPresenterInjector.setLocationTracker(presenter, locationTrackerProvider.b());
    ExploreMapPresenterInjector.setFavourites(presenter, favouritesProvider.b());
    ExploreMapPresenterInjector.setStopsApi(presenter, stopsApiProvider.b());
    ExploreMapPresenterInjector.setNetworkAlerts(presenter, networkAlertsProvider.b());
    return presenter;
  }

  /**
   * Returns a presenter with all injected fields null. attach would fail until the injector
   * setters have been called.
   */
  public static ExploreMapPresenter newInstance() {
    return new ExploreMapPresenter();
  }
}
