/*
 * Keeps map state in a private SharedPreferences file: the last refresh time, four bounding
 * coordinates, a centre point and a live-buses flag. Coordinates are stored as strings, and an
 * empty string means the value is unset. The coordinate getters throw IllegalStateException when
 * their key is missing, so callers should check hasBounds or hasCenter first, as
 * MapUtils.isInsideArea does. Every write uses apply(), so the new value is visible to readers at
 * once while the disk write happens in the background.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class MapPreferences {

    private final SharedPreferences prefs;

    public MapPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.bralelio.moose.mooseui.map_preferences",
                Context.MODE_PRIVATE);
    }

    public void setLastRefreshDate(DateTime date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LAST_REFRESH_DATE", date.getMillis());
        editor.apply();
    }

    /**
     * A stored 0 means no refresh has been recorded yet. That also covers the default, so a fresh
     * install is always due.
     */
    public boolean isRefreshDue() {
        long lastRefreshMillis = prefs.getLong("LAST_REFRESH_DATE", 0);
        if (lastRefreshMillis == 0) {
            return true;
        }
        DateTime now = new DateTime();
        Seconds seconds = Seconds.secondsBetween(new DateTime(lastRefreshMillis), now);
        // 86400 seconds is 24 hours. Example: a refresh 23 hours ago gives 82800, which is below
        // the limit, so the result is false.
        return seconds.getSeconds() >= 86400;
    }

    /**
     * All four edges must be present; a single missing edge makes the whole box count as absent.
     */
    boolean hasBounds() {
        String top = prefs.getString("TOP", "");
        String left = prefs.getString("LEFT", "");
        String bottom = prefs.getString("BOTTOM", "");
        String right = prefs.getString("RIGHT", "");

        return !(top.isEmpty() || left.isEmpty() || bottom.isEmpty() || right.isEmpty());
    }

    boolean hasCenter() {
        String latitude = prefs.getString("CENTER_LAT", "");
        String longitude = prefs.getString("CENTER_LNG", "");

        return !(latitude.isEmpty() || longitude.isEmpty());
    }

    /**
     * The top, left, bottom and right getters and setters all follow one pattern. A setter stores
     * the double as text via string concatenation, and the getter parses it back. If the key was
     * never written, the getter throws.
     */
    public double getTop() {
        String top = prefs.getString("TOP", "");
        if (top.isEmpty()) {
            throw new IllegalStateException("top coordinate does not exists");
        }
        return Double.parseDouble(top);
    }

    public void setTop(double top) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TOP", top + "");
        editor.apply();
    }

    public double getLeft() {
        String left = prefs.getString("LEFT", "");
        if (left.isEmpty()) {
            throw new IllegalStateException("Left coordinate does not exists");
        }
        return Double.parseDouble(left);
    }

    public void setLeft(double left) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LEFT", left + "");
        editor.apply();
    }

    public double getBottom() {
        String bottom = prefs.getString("BOTTOM", "");
        if (bottom.isEmpty()) {
            throw new IllegalStateException("Bottom coordinate does not exists");
        }
        return Double.parseDouble(bottom);
    }

    public void setBottom(double bottom) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("BOTTOM", bottom + "");
        editor.apply();
    }

    public double getRight() {
        String right = prefs.getString("RIGHT", "");
        if (right.isEmpty()) {
            throw new IllegalStateException("Right coordinate does not exists");
        }
        return Double.parseDouble(right);
    }

    public void setRight(double right) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RIGHT", right + "");
        editor.apply();
    }

    /**
     * Both parts are parsed with Float.parseFloat and then widened to double for LatLng. Either
     * part missing throws.
     */
    public LatLng getCenter() {
        String latitude = prefs.getString("CENTER_LAT", "");
        String longitude = prefs.getString("CENTER_LNG", "");
        if (latitude.isEmpty() || longitude.isEmpty()) {
            throw new IllegalStateException("Center location does not exists");
        }
        return new LatLng(Float.parseFloat(latitude), Float.parseFloat(longitude));
    }

    public void setCenter(LatLng latLng) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CENTER_LAT", latLng.latitude + "");
        editor.putString("CENTER_LNG", latLng.longitude + "");
        editor.apply();
    }

    /**
     * Defaults to false until setLiveBuses stores a value.
     */
    public boolean getLiveBuses() {
        return prefs.getBoolean("LIVE_BUSES", false);
    }

    public void setLiveBuses(boolean enabled) {
        prefs.edit().putBoolean("LIVE_BUSES", enabled).apply();
    }
}
