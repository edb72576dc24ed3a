/*
 * Stores one layout flag per home-screen widget in a private preferences file. The key is the
 * widget id as a decimal string, and the value is a small JSON object. setWideLayout replaces the
 * entry, and isWideLayout reads it back through readSetting. For example, widget 42 set to narrow
 * is stored under key "42" as {"WIDE_LAYOUT":"false"}.
 */
package com.bralelio.puffin.mobileticketingui.features.widget.tickets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketWidgetPreferences {

    private final SharedPreferences prefs;
    private static final String TAG = "a";

    public TicketWidgetPreferences (final Context context) {
        this.prefs = context.getSharedPreferences(
                "com.bralelio.puffin.mobileticketingui.ticket_widget_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * The flag is written as the string "true" or "false", not as a JSON boolean, so readers use
     * getString and parseBoolean. A JSON failure is only logged, and no entry is written.
     */
    private void saveLayout(final int appWidgetId, final boolean wideLayout) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("WIDE_LAYOUT", Boolean.toString(wideLayout));
            this.prefs.edit().putString(appWidgetId + "", jsonObject.toString()).apply();
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * A missing value and a value that does not parse as JSON both return false.
     */
    private boolean hasSavedEntry(final int appWidgetId){
        final String jsonString = this.prefs.getString(appWidgetId + "", null);
        if (jsonString == null) {
            return false;
        }
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A widget with no usable entry defaults to wide. An entry that parses but lacks the key makes
     * readSetting return null, and Boolean.parseBoolean(null) is false, so that widget reads as
     * narrow.
     */
    boolean isWideLayout(final int appWidgetId) {
        if (hasSavedEntry(appWidgetId)) {
            return Boolean.parseBoolean(readSetting(appWidgetId, "WIDE_LAYOUT"));
        }
        return true;
    }

    void setWideLayout(final int appWidgetId, boolean wideLayout) {
        this.clearEntry(appWidgetId);
        this.saveLayout(appWidgetId, wideLayout);
    }

    /**
     * Returns null when no string is stored or the key is absent.
     */
    private String readSetting(final int appWidgetId, final String key) {
        String value = null;
        final String jsonString = this.prefs.getString(appWidgetId + "", null);
        if (jsonString == null) {
            Log.d(TAG, "no string in preferences");
            return value;
        }
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        return value;
    }

    private void clearEntry(final int appWidgetId) {
        this.prefs.edit().remove(appWidgetId + "").apply();
    }

}
