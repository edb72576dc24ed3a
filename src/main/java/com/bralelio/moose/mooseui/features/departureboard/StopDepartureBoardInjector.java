/*
 * Static setters that hand the stop departure board activity its collaborators by writing each one
 * straight into a package-visible field; nothing is checked for null, and since no setter reads
 * another field they can be called in any order.
 */
package com.bralelio.moose.mooseui.features.departureboard;

import com.bralelio.feedback.state.FeedbackPromptStore;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

public final class StopDepartureBoardInjector {
    public static void injectStopService(StopDepartureBoardActivity target, StopFetcher stopFetcher) {
        // The stop fetcher is stored under the field name stopRepository.
        target.stopRepository = stopFetcher;
    }

    public static void injectFavourites(StopDepartureBoardActivity target, FavouritesManager favouritesManager) {
        // The favourites manager is stored under the field name favouriteStore.
        target.favouriteStore = favouritesManager;
    }

    public static void injectFeedbackPromptStore(StopDepartureBoardActivity target, FeedbackPromptStore feedbackPromptStore) {
        target.feedbackPromptStore = feedbackPromptStore;
    }

    public static void injectPromptPreferences(StopDepartureBoardActivity target, PromptPreferences promptPreferences) {
        target.promptPreferences = promptPreferences;
    }

    /**
     * Stores the disruption cache in the disruptionCache field.
     */
    public static void injectDisruptionCache(StopDepartureBoardActivity target, DisruptionCache disruptionCache) {
        target.disruptionCache = disruptionCache;
    }
}
