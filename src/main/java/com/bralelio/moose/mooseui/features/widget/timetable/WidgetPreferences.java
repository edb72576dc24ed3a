/*
 * Keeps one JSON object per widget in a private SharedPreferences file, keyed by the widget id as
 * a decimal string and holding the line name, href and wide-layout flag. Every getter reparses the
 * whole object, so updating one field means rewriting the whole entry.
 */
package com.bralelio.moose.mooseui.features.widget.timetable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saving and retrieving preferences for a FavouriteTimetableWidgetProvider.
 */
public class WidgetPreferences {

	private static final String TAG = "c";

	private final SharedPreferences preferences;

	public WidgetPreferences(Context context) {
		preferences = context
				.getSharedPreferences("com.bralelio.moose.mooseui.favourite_timetable_widget_preferences", Context.MODE_PRIVATE);
	}

	public void saveLine(int appWidgetId, String lineName, String lineHref, boolean isWideLayout) {

		JSONObject settings = new JSONObject();
		try {
			settings.put("LINE_NAME", lineName);
			settings.put("LINE_HREF", lineHref);
			// The flag is stored as the string "true" or "false", so getPreference can read it
			// with getString.
			settings.put("WIDE_LAYOUT", Boolean.toString(isWideLayout));

			// Widget id 17 is stored under the key "17"; apply writes the file asynchronously.
			preferences.edit().putString(appWidgetId + "", settings.toString()).apply();
		} catch (JSONException e) {
			Log.d(TAG, e.getMessage());
		}
	}

	/**
	 * True only for a stored value that parses as a JSON object, whatever keys it holds.
	 */
	boolean hasWidget(int appWidgetId) {
		String result = preferences.getString(appWidgetId + "", null);
		if (result == null) {
			return false;
		}
		try {
			new JSONObject(result);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	String getLineName(int appWidgetId) {
		return getPreference(appWidgetId, "LINE_NAME");
	}

	public String getLineHref(int appWidgetId) {
		String result = getPreference(appWidgetId, "LINE_HREF");
		if (result != null) {
			return result;
		}

		/* fall back to building the href from the line name */
		String name = getPreference(appWidgetId, "LINE_NAME");
		if (name != null) {
			// A widget saved with the name "42" and no href yields "/network/lines/42".
			return "/network/lines/" + name;
		}else{
			return null;
		}
	}

	public boolean isWideLayout(int appWidgetId) {
		// A missing entry or key gives null, which parseBoolean turns into false, so the small
		// layout is the default.
		return Boolean.parseBoolean(getPreference(appWidgetId, "WIDE_LAYOUT"));
	}

	/* all properties are stored together, so re-save them with the new layout flag */
	void updateWideLayout(int appWidgetId, boolean isWideLayout) {
		final String lineName = getLineName(appWidgetId);
		final String lineHref = getLineHref(appWidgetId);

		// The entry is dropped and written again with the name and href just read, so an href
		// built from the name becomes stored.
		removeWidget(appWidgetId);

		saveLine(appWidgetId, lineName, lineHref, isWideLayout);
	}

	private String getPreference(int appWidgetId, String name) {
		String result = preferences.getString(appWidgetId + "", null);
		if (result == null) {
			Log.d(TAG, "no string in preferences");
			return null;
		}

		try {
			JSONObject settings = new JSONObject(result);
			// getString throws JSONException when the key is absent, so a missing field is logged
			// and returned as null.
			return settings.getString(name);
		} catch (JSONException e) {
			Log.d(TAG, e.getMessage());
			return null;
		}
	}

	void removeWidget(int appWidgetId) {
		preferences.edit().remove(appWidgetId + "").apply();
	}
}
