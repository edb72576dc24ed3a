/*
 * Keeps one stop per widget id in a private SharedPreferences file, as three string keys prefixed
 * with the id. The configuration screen and the pin receiver write entries, and the provider reads
 * them on update and removes them on delete.
 */
package com.bralelio.moose.mooseui.features.widget.favouritestop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stop each favourite-stop widget shows, by widget id: its href, name and indicator.
 */
public class FavouriteStopWidgetStore {
    private final SharedPreferences preferences;

    public FavouriteStopWidgetStore(Context context) {
        preferences = context.getSharedPreferences("com.bralelio.moose.mooseui.favourite_stop_widget_preferences", Context.MODE_PRIVATE);
    }

    public void saveStop(int appWidgetId, String href, String name, String indicator) {
        // Id 12 gives the keys "12_href", "12_name" and "12_indicator". apply updates the
        // in-memory values at once and writes to disk in the background.
        preferences.edit()
                .putString(appWidgetId + "_href", href)
                .putString(appWidgetId + "_name", name)
                .putString(appWidgetId + "_indicator", indicator)
                .apply();
    }

    public boolean hasStop(int appWidgetId) {
        // Presence is judged by the href key alone.
        return preferences.contains(appWidgetId + "_href");
    }

    public String getHref(int appWidgetId) {
        // Defaults differ: a missing href reads as null, while a missing name or indicator reads
        // as "".
        return preferences.getString(appWidgetId + "_href", null);
    }

    public String getName(int appWidgetId) {
        return preferences.getString(appWidgetId + "_name", "");
    }

    public String getIndicator(int appWidgetId) {
        return preferences.getString(appWidgetId + "_indicator", "");
    }

    public void removeStop(int appWidgetId) {
        preferences.edit()
                .remove(appWidgetId + "_href")
                .remove(appWidgetId + "_name")
                .remove(appWidgetId + "_indicator")
                .apply();
    }
}
