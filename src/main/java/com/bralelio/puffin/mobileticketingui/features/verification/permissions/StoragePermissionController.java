/*
 * Runs the same request-and-retry flow as the camera controller, for READ_EXTERNAL_STORAGE.
 * checkAndRequest reports the current state, or on the first call ever marks the prompt and asks
 * the system. handleResult re-reads the permission after the answer, logs analytics and either
 * calls back or shows a retry dialog. The dialog's confirm asks again through onConfirm, and its
 * cancel reports denial through onCancel.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.permissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bralelio.ui.CancelConfirmDialog;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;

public class StoragePermissionController implements CancelConfirmDialog.ConfirmationListener
{
	public interface StorageCallback
	{
		void onStoragePermissionGranted();
		void onStoragePermissionDenied();
	}

	private final Activity activity;
	private final StorageCallback callback;
	private final PermissionPrefs prefs;

	// Set once the rationale dialog has been shown, so later results count as retries
	private boolean rationaleShown = false;

	public StoragePermissionController(Activity activity, StorageCallback callback)
	{
		this.activity = activity;
		this.prefs = new PermissionPrefs(activity);
		this.callback = callback;
	}

	public void checkAndRequest()
	{
		if (hasStoragePermission())
		{
			callback.onStoragePermissionGranted();
		}
		else if (prefs.isStoragePrompted())
		{
			// Once the prompt flag is stored, this path answers denied without asking, across app
			// restarts too, since the flag persists.
			callback.onStoragePermissionDenied();
		}
		else
		{
			prefs.markStoragePrompted();
			requestStoragePermission();
		}
	}

	// Up to Lollipop the permission is always treated as granted
	private boolean hasStoragePermission()
	{
		// The SDK test comes first, so checkSelfPermission is skipped on API 21 and lower.
		return !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
			&& ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
	}

	@SuppressLint("InlinedApi")
	private void requestStoragePermission()
	{
		// Request code 2 distinguishes these results from the camera's code 3.
		ActivityCompat.requestPermissions(activity, new String[]{ READ_EXTERNAL_STORAGE }, 2);
	}

	public void handleResult()
	{
		if (hasStoragePermission())
		{
			if (rationaleShown)
			{
				TicketAnalytics.trackStoragePermissionGrantedAfterRetry(activity.getApplicationContext());
			}
			else
			{
				EventLogger.logStoragePermission(activity, true);
				TicketAnalytics.trackStoragePermissionGranted(activity.getApplicationContext());
			}
			callback.onStoragePermissionGranted();
		}
		else
		{
			if (rationaleShown)
			{
				TicketAnalytics.trackStoragePermissionDeniedAfterRetry(activity.getApplicationContext());
			}
			else
			{
				EventLogger.logStoragePermission(activity, false);
				TicketAnalytics.trackStoragePermissionDenied(activity.getApplicationContext());
			}

			// The rationale check decides between a retry dialog and an immediate denial; when it
			// returns false, as after the user chose not to be asked again, the callback gets the
			// denial now.
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, READ_EXTERNAL_STORAGE))
			{
				// Set before showing the dialog so that the result of its retry is logged as a
				// retry.
				rationaleShown = true;
				new CancelConfirmDialog(
					activity, this,
					activity.getString(R.string.verification_permissions_denied_title),
					activity.getString(R.string.verification_permissions_storage_rationale),
					activity.getString(R.string.generic_retry),
					activity.getString(R.string.generic_cancel)
				).show();
			}
			else
			{
				callback.onStoragePermissionDenied();
			}
		}
	}

	@Override
	public void onConfirm()
	{
		requestStoragePermission();
	}


	@Override
	public void onCancel()
	{
		callback.onStoragePermissionDenied();
	}
}
