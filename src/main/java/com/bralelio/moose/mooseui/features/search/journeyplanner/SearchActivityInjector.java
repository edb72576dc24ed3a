package com.bralelio.moose.mooseui.features.search.journeyplanner;

import com.bralelio.moose.mooseapi.providers.SearchService;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

/**
 * Assigns SearchActivity's public dependency fields directly; both must be set before onStart and
 * runSearch use them.
 */
public final class SearchActivityInjector {

  public static void setLocationProvider(SearchActivity instance, LocationUpdater locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void setSearchService(SearchActivity instance, SearchService searchService) {
    instance.searchService = searchService;
  }
}
