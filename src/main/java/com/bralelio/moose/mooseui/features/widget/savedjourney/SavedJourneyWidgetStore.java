/*
 * Persists one journey per widget ID in a private SharedPreferences file. Each entry is keyed by
 * the ID as a decimal string and holds a JSON object with the origin and destination names and
 * coordinates. savePlan writes the entry, hasPlan checks that it parses, the getters read single
 * fields back and removePlan deletes it. Writes use apply, so they are committed asynchronously.
 */
package com.bralelio.moose.mooseui.features.widget.savedjourney;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedJourneyWidgetStore {

    private static final String TAG = "c";

    private final SharedPreferences preferences;
    private final Context context;

    public SavedJourneyWidgetStore(Context context) {
        preferences = context.getSharedPreferences("com.bralelio.moose.mooseui.saved_journey_widget_preferences", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * A journey counts as starting from the current location when its origin label equals the
     * localized my_location string. The destination check below works the same way.
     */
    public boolean isFromCurrentLocation(PlanUri planUri) {
        return planUri.getOriginLabel().equals(context.getString(R.string.my_location));
    }

    public boolean isToCurrentLocation(PlanUri planUri) {
        return planUri.getDestinationLabel().equals(context.getString(R.string.my_location));
    }

    void savePlan(int appWidgetId, PlanUri journey) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("FROM_NAME", journey.getOriginLabel());

            // Current location has no fixed coordinates, so they are stored empty.
            if (isFromCurrentLocation(journey)) {
                // For a current-location end, the coordinates are stored as empty strings, which
                // the LatLng getters turn into (0, 0).
                obj.put("FROM_LAT", "");
                obj.put("FROM_LNG", "");
            } else {
                LatLng latLng = journey.getOrigin();
                obj.put("FROM_LAT", latLng.latitude);
                obj.put("FROM_LNG", latLng.longitude);
            }

            obj.put("TO_NAME", journey.getDestinationLabel());

            if (isToCurrentLocation(journey)) {
                obj.put("TO_LAT", "");
                obj.put("TO_LNG", "");
            } else {
                LatLng latLng = journey.getDestination();
                obj.put("TO_LAT", latLng.latitude);
                obj.put("TO_LNG", latLng.longitude);
            }

            // This replaces any earlier entry for the ID. If a put above throws, this write is
            // skipped and the old entry stays.
            preferences.edit().putString(appWidgetId + "", obj.toString()).apply();

        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    boolean hasPlan(int appWidgetId) {
        String journey = preferences.getString(appWidgetId + "", null);

        if (journey == null) {
            return false;
        }

        try {
             // The object is parsed only as a validity check; its fields are not inspected.
             new JSONObject(journey);
             return true;
        } catch (JSONException e) {
             return false;
        }
    }

    String getFromName(int appWidgetId) {
        return getStoredValue(appWidgetId, "FROM_NAME");
    }

    LatLng getFromLatLng(int appWidgetId) {
        String lat = getStoredValue(appWidgetId, "FROM_LAT");
        String lng = getStoredValue(appWidgetId, "FROM_LNG");

        LatLng latLng;

        // Empty or missing values give (0, 0). Otherwise the strings are parsed back, so a stored
        // latitude read as "51.5" becomes 51.5.
        if (lat == null || lat.isEmpty() || lng == null || lng.isEmpty()) {
            latLng = new LatLng(0, 0);
        } else {
            double lat2 = Double.parseDouble(lat);
            double lng2 = Double.parseDouble(lng);
            latLng = new LatLng(lat2, lng2);
        }

        return latLng;
    }

    String getToName(int appWidgetId) {
        return getStoredValue(appWidgetId, "TO_NAME");
    }

    LatLng getToLatLng(int appWidgetId) {
        String lat = getStoredValue(appWidgetId, "TO_LAT");
        String lng = getStoredValue(appWidgetId, "TO_LNG");

        LatLng latLng;

        if (lat == null || lat.isEmpty() || lng == null || lng.isEmpty()) {
            latLng = new LatLng(0, 0);
        } else {
            double lat2 = Double.parseDouble(lat);
            double lng2 = Double.parseDouble(lng);
            latLng = new LatLng(lat2, lng2);
        }

        return latLng;
    }

    private String getStoredValue(int appWidgetId, String key) {
        String journey = preferences.getString(appWidgetId + "", null);

        if (journey == null) {
            Log.d(TAG, "no string in preferences");
            return null;
        }

        try {
             JSONObject obj =  new JSONObject(journey);
             // getString returns numeric fields in their string form, which is how coordinates
             // saved as doubles reach Double.parseDouble. A missing key or unreadable JSON yields
             // null.
             return obj.getString(key);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
             return null;
        }
    }

    void removePlan(int appWidgetId) {
        preferences.edit().remove(appWidgetId + "").apply();
    }

}
