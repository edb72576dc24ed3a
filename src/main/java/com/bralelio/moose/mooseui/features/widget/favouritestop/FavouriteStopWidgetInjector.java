/*
 * Three static setters, one per dependency, each writing its value into the matching public field
 * of FavouriteStopWidgetConfigurationActivity with no check. onCreate needs favourites and
 * stopFetcher set before it loads and fetches stops, and saveStop needs widgetStore.
 */
package com.bralelio.moose.mooseui.features.widget.favouritestop;

import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

/**
 * Sets the stop widget configuration screen's injected fields; the overload is picked by the
 * value's type.
 */
public final class FavouriteStopWidgetInjector {
    public static void inject(FavouriteStopWidgetConfigurationActivity instance, FavouritesManager favourites) {
        instance.favourites = favourites;
    }

    public static void inject(FavouriteStopWidgetConfigurationActivity instance, FavouriteStopWidgetStore widgetStore) {
        instance.widgetStore = widgetStore;
    }

    public static void inject(FavouriteStopWidgetConfigurationActivity instance, StopFetcher stopFetcher) {
        instance.stopFetcher = stopFetcher;
    }
}
