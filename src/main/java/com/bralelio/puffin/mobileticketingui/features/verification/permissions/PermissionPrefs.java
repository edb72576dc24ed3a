/*
 * Remembers, in a private SharedPreferences file, whether the camera and storage permissions have
 * each been requested; both flags start false and no method here clears them.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.permissions;

import android.content.Context;
import android.content.SharedPreferences;

class PermissionPrefs
{
	private final SharedPreferences prefs;

	public PermissionPrefs(Context context)
	{
		prefs = context.getSharedPreferences("com.bralelio.puffin.mobileticketingui.features.verification.verification_permissions", Context.MODE_PRIVATE);
	}

	boolean isCameraPrompted()
	{
		return prefs.getBoolean("user_prompted_camera", false);
	}

	void markCameraPrompted()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("user_prompted_camera", true);
		// apply writes to disk in the background, while reads see the new value at once.
		editor.apply();
	}

	boolean isStoragePrompted()
	{
		return prefs.getBoolean("user_prompted_storage", false);
	}

	void markStoragePrompted()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("user_prompted_storage", true);
		editor.apply();
	}
}
