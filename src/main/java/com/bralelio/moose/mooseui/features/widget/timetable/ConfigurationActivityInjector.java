/*
 * Static setters that hand FavouriteTimetableWidgetConfigurationActivity its favourites store,
 * widget preferences and line service by assigning its public fields directly. onCreate reads
 * favouritesRepository, and through loadNextLine lineRepository, right after its component inject
 * call, so both must be set by then.
 */
package com.bralelio.moose.mooseui.features.widget.timetable;

import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

public final class ConfigurationActivityInjector {

	public static void injectFavouritesRepository(
			FavouriteTimetableWidgetConfigurationActivity activity,
			FavouritesManager favouritesRepository) {
		activity.favouritesRepository = favouritesRepository;
	}

	public static void injectWidgetPreferences(
			FavouriteTimetableWidgetConfigurationActivity activity,
			WidgetPreferences widgetPreferences) {
		activity.widgetPreferences = widgetPreferences;
	}

	public static void injectLineRepository(FavouriteTimetableWidgetConfigurationActivity activity,
			LinesService lineRepository) {
		activity.lineRepository = lineRepository;
	}
}
