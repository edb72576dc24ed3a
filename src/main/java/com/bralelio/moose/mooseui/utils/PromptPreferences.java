/*
 * Tracks one-time UI prompts in a private SharedPreferences file. The timetable prompt needs both
 * its dismissal flag still set and a view counter of at least 5. The destination-alert flag starts
 * false and is only ever set to true. The favourites-widget, explore-stops and departure-board
 * prompts show until dismissed. No method clears a flag or resets the counter, so a dismissal
 * lasts until the app data is cleared.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptPreferences {

    private final SharedPreferences prefs;

    public PromptPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.bralelio.moose.mooseui.prompts_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * Example: after four calls to incrementTimetableShown the counter is 4 and this returns
     * false. The fifth call makes it true until dismissTimetablePrompt runs.
     */
    public boolean shouldShowTimetablePrompt() {
        boolean showTimetablePrompt = prefs.getBoolean("SHOW_TIMETABLE_PROMPT", true);
        int timesTimetableShown = prefs.getInt("TIMES_TIMETABLE_SHOWN", 0);

        // Only shown once the timetable has been shown at least 5 times.
        return showTimetablePrompt && timesTimetableShown >= 5;
    }

    /**
     * The counter keeps growing after the prompt is dismissed, and it has no upper cap.
     */
    public void incrementTimetableShown() {
        int timesTimetableShown = prefs.getInt("TIMES_TIMETABLE_SHOWN", 0);
        timesTimetableShown++;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TIMES_TIMETABLE_SHOWN", timesTimetableShown);
        editor.apply();
    }

    public void dismissTimetablePrompt() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHOW_TIMETABLE_PROMPT", false);
        editor.apply();
    }

    /**
     * Reads false until markDestinationAlertShown has run once.
     */
    public boolean isDestinationAlertShown() {
        return prefs.getBoolean("DESTINATION_ALERT_INFO_DISPLAYED", false);
    }

    public void markDestinationAlertShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DESTINATION_ALERT_INFO_DISPLAYED", true);
        editor.apply();
    }

    /**
     * The three prompts that follow all default to true, so each is shown until its dismiss method
     * stores false.
     */
    public boolean shouldShowFavouritesWidgetPrompt() {
        return prefs.getBoolean("SHOW_FAVOURITES_WIDGET_PROMPT", true);
    }

    public void dismissFavouritesWidgetPrompt() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHOW_FAVOURITES_WIDGET_PROMPT", false);
        editor.apply();
    }

    public boolean shouldShowExploreStopsPrompt() {
        return prefs.getBoolean("SHOW_EXPLORE_STOPS_PROMPT", true);
    }

    public void dismissExploreStopsPrompt() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHOW_EXPLORE_STOPS_PROMPT", false);
        editor.apply();
    }

    public boolean shouldShowDepartureBoardPrompt() {
        return prefs.getBoolean("SHOW_DEPARTURE_BOARD_PROMPT", true);
    }

    public void dismissDepartureBoardPrompt() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHOW_DEPARTURE_BOARD_PROMPT", false);
        editor.apply();
    }
}
