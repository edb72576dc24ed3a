/*
 * Writes each dependency straight into the matching public field of ExploreActivity. Each static
 * method sets exactly one field and no other, so the order of the calls does not matter. All of
 * them must have run before ExploreActivity.onCreate goes past its inject call, because every
 * later lifecycle method reads these fields.
 */
package com.bralelio.moose.mooseui.features.explore;

import com.squareup.otto.Bus;
import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenter;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneysSection;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.gps.ui.ExploreGpsPanel;

@SuppressWarnings("all")
public final class ExploreActivityInjector {
  /**
   * The value is stored as given, with no null check, so a null here only fails once
   * ExploreActivity first uses the field, for example in setupMap.
   */
  public static void injectMapHelper(ExploreActivity instance, MapController mapHelper) {
    instance.mapHelper = mapHelper;
  }

  public static void injectPresenter(ExploreActivity instance, ExploreMapPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOperatorDataLoader(ExploreActivity instance, OperatorDataLoader operatorDataLoader) {
    instance.operatorDataLoader = operatorDataLoader;
  }

  public static void injectDateTimeChecker(ExploreActivity instance,
      WrongDateTimeBanner dateTimeChecker) {
    instance.dateTimeChecker = dateTimeChecker;
  }

  public static void injectSavedJourneysSection(ExploreActivity instance, SavedJourneysSection savedJourneysSection) {
    instance.savedJourneysSection = savedJourneysSection;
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

  public static void injectDisruptionsUseCase(ExploreActivity instance, DisruptionsUseCase disruptionsUseCase) {
    instance.disruptionsUseCase = disruptionsUseCase;
  }

  /**
   * onCreate reads this cache's timestamp to decide whether to fetch disruptions.
   */
  public static void injectDisruptionStore(ExploreActivity instance,
      DisruptionCache disruptionStore) {
    instance.disruptionStore = disruptionStore;
  }
}
