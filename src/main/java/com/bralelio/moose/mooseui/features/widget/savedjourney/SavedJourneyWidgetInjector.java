/*
 * Writes a FavouritesManager and a SavedJourneyWidgetStore straight into the configuration
 * activity's public fields. This lets those dependencies be supplied from outside that class
 * before onCreate reads them.
 */
package com.bralelio.moose.mooseui.features.widget.savedjourney;

import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

public final class SavedJourneyWidgetInjector {

    public static void setFavourites(SavedJourneyWidgetConfigurationActivity activity, FavouritesManager favourites) {
        activity.favourites = favourites;
    }

    public static void setWidgetStore(SavedJourneyWidgetConfigurationActivity activity, SavedJourneyWidgetStore widgetStore) {
        activity.widgetStore = widgetStore;
    }

}
