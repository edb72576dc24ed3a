/*
 * Static setters that each assign one injected dependency to the matching public field of a
 * LineActivity. There is no state and no check, so a null argument is stored unchanged, and the
 * order of calls does not matter because every method writes a separate field.
 */
package com.bralelio.moose.mooseui.features.lines.single;

import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.TimetableUseCase;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableTableAdapter;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

public final class LineActivityInjector {
    public static void injectFavourites(LineActivity instance, FavouritesManager favourites) {
        instance.favourites = favourites;
    }

    public static void injectTimetableRepository(LineActivity instance,
            TimetableUseCase timetableRepository) {
        instance.timetableRepository = timetableRepository;
    }

    public static void injectLineRepository(LineActivity instance, LinesService lineRepository) {
        instance.lineRepository = lineRepository;
    }

    public static void injectTimetableAdapter(LineActivity instance,
            TimetableTableAdapter timetableAdapter) {
        instance.timetableAdapter = timetableAdapter;
    }

    public static void injectPromptManager(LineActivity instance, PromptPreferences promptManager) {
        instance.promptManager = promptManager;
    }

    public static void injectDisruptionCache(LineActivity instance,
            DisruptionCache disruptionCache) {
        instance.disruptionCache = disruptionCache;
    }
}
