package com.bralelio.moose.mooseui.features.explore;

import com.squareup.otto.Bus;
import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenter;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneysSection;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.gps.ui.ExploreGpsPanel;

/**
 * Static field setters used to inject ExploreActivity. Every field must be set before onCreate
 * uses it, because each is dereferenced there or in later lifecycle calls.
 */
@SuppressWarnings("all")
public final class ExploreActivityInjector {
  public static void injectMapHelper(ExploreActivity instance, MapController mapHelper) {
    instance.mapHelper = mapHelper;
  }

  public static void injectPresenter(ExploreActivity instance, ExploreMapPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExploreState(ExploreActivity instance, OperatorDataLoader exploreState) {
    instance.exploreState = exploreState;
  }

  public static void injectDateTimeChecker(ExploreActivity instance,
      WrongDateTimeBanner dateTimeChecker) {
    instance.dateTimeChecker = dateTimeChecker;
  }

  public static void injectSearchBar(ExploreActivity instance, SavedJourneysSection searchBar) {
    instance.searchBar = searchBar;
  }

  public static void injectGpsController(ExploreActivity instance, ExploreGpsPanel gpsController) {
    instance.gpsController = gpsController;
  }

  public static void injectSearchBarController(ExploreActivity instance,
      SearchBarController searchBarController) {
    instance.searchBarController = searchBarController;
  }

  public static void injectEventBus(ExploreActivity instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectApiClient(ExploreActivity instance, DisruptionsUseCase apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDisruptionStore(ExploreActivity instance,
      DisruptionCache disruptionStore) {
    instance.disruptionStore = disruptionStore;
  }
}
