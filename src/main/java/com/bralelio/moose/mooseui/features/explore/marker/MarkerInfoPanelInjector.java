/*
 * Assigns each of MarkerInfoPanel's three public dependency fields. The factory calls all three on
 * every new panel, and none of them checks for null.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

public final class MarkerInfoPanelInjector {
    public static void injectAlerts(MarkerInfoPanel panel, DisruptionCache alerts) {
        panel.alerts = alerts;
    }

    public static void injectFavourites(MarkerInfoPanel panel, FavouritesManager favourites) {
        panel.favourites = favourites;
    }

    public static void injectDepartures(MarkerInfoPanel panel, StopFetcher departures) {
        panel.departures = departures;
    }
}
