/*
 * Keeps one flag in private SharedPreferences recording that the location permission prompt was
 * shown. GpsUtils and PermissionRequester read it so the prompt is not offered again.
 */
package com.bralelio.moose.mooseui.utils.gps;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionPreferences {
  private final SharedPreferences prefs;

  public PermissionPreferences(Context context) {
    prefs = context.getSharedPreferences("com.bralelio.moose.mooseui.location_permission", Context.MODE_PRIVATE);
  }

  public boolean isUserPrompted() {
    return prefs.getBoolean("user_prompted", false);
  }

  public void markUserPrompted() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("user_prompted", true);
    editor.apply();
  }
}
