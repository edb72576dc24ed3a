/*
 * Builds ExploreMapPresenter instances for a Dagger-style object graph. The seven providers are
 * kept from construction and queried again on every get(), so whether presenters share a
 * collaborator depends on each provider's scoping. createPresenter constructs the presenter with
 * its no-argument constructor and then assigns each collaborator through
 * ExploreMapPresenterInjector. newInstance returns a presenter with nothing injected.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapController;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

public final class ExploreMapPresenterFactory implements dagger.internal.Factory<ExploreMapPresenter> {
  private javax.inject.Provider<ExploreHelpPrompt> helpPromptProvider;

  private javax.inject.Provider<LiveBusesMapController> liveBusesLayerProvider;

  private javax.inject.Provider<MarkerInfoPanel> selectionProvider;

  private javax.inject.Provider<LocationUpdater> locationTrackerProvider;

  private javax.inject.Provider<FavouritesManager> favouritesProvider;

  private javax.inject.Provider<StopFetcher> stopsApiProvider;

  private javax.inject.Provider<DisruptionCache> networkAlertsProvider;

  public ExploreMapPresenterFactory(
      javax.inject.Provider<ExploreHelpPrompt> helpPromptProvider,
      javax.inject.Provider<LiveBusesMapController> liveBusesLayerProvider,
      javax.inject.Provider<MarkerInfoPanel> selectionProvider,
      javax.inject.Provider<LocationUpdater> locationTrackerProvider,
      javax.inject.Provider<FavouritesManager> favouritesProvider,
      javax.inject.Provider<StopFetcher> stopsApiProvider,
      javax.inject.Provider<DisruptionCache> networkAlertsProvider) {
    this.helpPromptProvider = helpPromptProvider;
    this.liveBusesLayerProvider = liveBusesLayerProvider;
    this.selectionProvider = selectionProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.favouritesProvider = favouritesProvider;
    this.stopsApiProvider = stopsApiProvider;
    this.networkAlertsProvider = networkAlertsProvider;
  }

  @Override
  public ExploreMapPresenter get() {
    return createPresenter();
  }

  /**
   * Each provider is asked once per presenter. All seven fields are set before the presenter is
   * returned, which attach depends on because it uses them without null checks.
   */
  public ExploreMapPresenter createPresenter() {
    ExploreMapPresenter presenter = new ExploreMapPresenter();
    ExploreMapPresenterInjector.setHelpPrompt(presenter, helpPromptProvider.get());
    ExploreMapPresenterInjector.setLiveBusesLayer(presenter, liveBusesLayerProvider.get());
    ExploreMapPresenterInjector.setSelection(presenter, selectionProvider.get());
    ExploreMapPresenterInjector.setLocationTracker(presenter, locationTrackerProvider.get());
    ExploreMapPresenterInjector.setFavourites(presenter, favouritesProvider.get());
    ExploreMapPresenterInjector.setStopsApi(presenter, stopsApiProvider.get());
    ExploreMapPresenterInjector.setNetworkAlerts(presenter, networkAlertsProvider.get());
    return presenter;
  }

  /**
   * The presenter returned here has null collaborators; calling attach on it fails until they are
   * assigned through ExploreMapPresenterInjector.
   */
  public static ExploreMapPresenter newInstance() {
    return new ExploreMapPresenter();
  }
}
