/*
 * Drives the camera permission flow for one activity. checkAndRequest either reports the current
 * state or asks the system once, and handleResult, called after the system answers, re-reads the
 * permission, records analytics and then reports the outcome or offers a retry dialog. That dialog
 * calls back here: confirm asks again, cancel reports denial. Whether the user was ever asked
 * persists across launches in PermissionPrefs.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.permissions;

import static android.Manifest.permission.CAMERA;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bralelio.ui.CancelConfirmDialog;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;

public class CameraPermissionController implements CancelConfirmDialog.ConfirmationListener
{
	public interface CameraCallback
	{
		void onCameraPermissionGranted();
		void onCameraPermissionDenied();
	}

	private final Activity activity;
	private final CameraCallback callback;
	private final PermissionPrefs prefs;

	// Set once the rationale dialog has been shown, so later results count as retries
	private boolean rationaleShown = false;

	public CameraPermissionController(Activity activity, CameraCallback callback)
	{
		this.activity = activity;
		this.prefs = new PermissionPrefs(activity);
		this.callback = callback;
	}

	public void checkAndRequest()
	{
		if (hasCameraPermission())
		{
			callback.onCameraPermissionGranted();
		}
		else if (prefs.isCameraPrompted())
		{
			// Once asked, checkAndRequest never asks again; a later request can only come from the
			// retry dialog shown by handleResult.
			callback.onCameraPermissionDenied();
		}
		else
		{
			// The flag is set before the request, so it holds even if the user leaves before
			// answering.
			prefs.markCameraPrompted();
			requestCameraPermission();
		}
	}

	// Up to Lollipop the permission is always treated as granted
	private boolean hasCameraPermission()
	{
		// For example, on API 21 the SDK test fails and the method returns true without checking;
		// on API 23 it returns the platform's answer.
		return !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
			&& ContextCompat.checkSelfPermission(activity, CAMERA) != PackageManager.PERMISSION_GRANTED);
	}

	private void requestCameraPermission()
	{
		// Request code 3 keeps camera results apart from the storage controller's code 2.
		ActivityCompat.requestPermissions(activity, new String[]{ CAMERA }, 3);
	}

	public void handleResult()
	{
		if (hasCameraPermission())
		{
			// rationaleShown only picks which analytics events fire; the callback is the same
			// either way.
			if (rationaleShown)
			{
				TicketAnalytics.trackCameraPermissionGrantedAfterRetry(activity.getApplicationContext());
			}
			else
			{
				EventLogger.logCameraPermission(activity, true);
				TicketAnalytics.trackCameraPermissionGranted(activity.getApplicationContext());
			}
			callback.onCameraPermissionGranted();
		}
		else
		{
			if (rationaleShown)
			{
				TicketAnalytics.trackCameraPermissionDeniedAfterRetry(activity.getApplicationContext());
			}
			else
			{
				EventLogger.logCameraPermission(activity, false);
				TicketAnalytics.trackCameraPermissionDenied(activity.getApplicationContext());
			}

			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA))
			{
				rationaleShown = true;
				new CancelConfirmDialog(
					activity, this,
					activity.getString(R.string.verification_permissions_denied_title),
					activity.getString(R.string.verification_permissions_camera_rationale),
					activity.getString(R.string.generic_retry),
					activity.getString(R.string.generic_cancel)
				).show();
			}
			else
			{
				callback.onCameraPermissionDenied();
			}
		}
	}

	@Override
	public void onConfirm()
	{
		requestCameraPermission();
	}

	@Override
	public void onCancel()
	{
		callback.onCameraPermissionDenied();
	}
}
