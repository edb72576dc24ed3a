/*
 * Static helpers that assign a search fragment's injected fields (location provider, search
 * service and event bus), one per method, each writing straight into the target's public field.
 */
package com.bralelio.moose.mooseui.features.search.results2;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseapi.providers.SearchService;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

public final class SearchFragmentInjector {

    public static void injectLocationProvider(SearchFragment target, LocationUpdater locationProvider) {
        target.locationProvider = locationProvider;
    }


    public static void injectSearchService(SearchFragment target, SearchService searchService) {
        target.searchService = searchService;
    }

    public static void injectEventBus(SearchFragment target, Bus eventBus) {
        target.eventBus = eventBus;
    }
}
