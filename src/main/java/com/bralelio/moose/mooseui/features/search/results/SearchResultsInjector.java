/*
 * Assigns the adapter's public disruptionCache and favouritesManager fields. favouritesManager
 * must be set before updateLines runs, because updateLines queries it for every line.
 */
package com.bralelio.moose.mooseui.features.search.results;

import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

public final class SearchResultsInjector {

    public static void injectDisruptionCache(SearchResultsAdapter target, DisruptionCache disruptionCache) {
        target.disruptionCache = disruptionCache;
    }

    public static void injectFavouritesManager(SearchResultsAdapter target, FavouritesManager favouritesManager) {
        target.favouritesManager = favouritesManager;
    }
}
