/*
 * Static helpers that each assign one of JourneyMapFragment's three public dependency fields on a
 * given instance; the class keeps no state.
 */
package com.bralelio.moose.mooseui.features.journey.map;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.MapController;

public final class JourneyMapFragmentBinder {
    public static void injectMapController(JourneyMapFragment target, MapController mapController) {
        target.mapController = mapController;
    }

    public static void injectEventBus(JourneyMapFragment target, Bus eventBus) {
        target.eventBus = eventBus;
    }

    public static void injectFavouritesStore(JourneyMapFragment target, FavouritesManager favouritesStore) {
        target.favouritesStore = favouritesStore;
    }
}
