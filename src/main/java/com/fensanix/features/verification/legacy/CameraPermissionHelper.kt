package com.fensanix.features.verification.legacy

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fensanix.puffin.R
import com.fensanix.puffin.util.PuffinTracker

/**
 * [CameraPermissionHelper]
 *
 * This class has all the code for requesting the camera permission.
 * It also displays a dialog with the rationale on if the request for camera permissions is denied.
 *
 * @param [activity] The current [Activity]
 * @param [accepted] The block of code to run after the user has granted camera permission
 * @param [denied]   The block of code to run after the user has denied camera permission
 */
class CameraPermissionHelper(
    val activity: Activity,
    val accepted: () -> Unit = {},
    val denied: () -> Unit = {},
) {

    /** [hasPermission]
     *
     * Checks if the device has the camera permission.
     */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED

    /** [requestPermission]
     *
     * Used to ask for camera permissions.
     * If the camera permission was already given then
     * the accepted callback is called.
     */
    fun requestPermission() {
        // When already granted, accepted runs straight away with no dialog or system prompt.
        if (!hasPermission()) {
            // Need Rationale? Display and try again. Otherwise request...
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION)) {
                // The rationale is shown only after an earlier denial; Retry asks again, and
                // Cancel records the refusal and runs denied without asking.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.verification_permissions_denied_title)
                    .setMessage(R.string.verification_permissions_camera_rationale)
                    .setPositiveButton(R.string.common_retry) { _, _ ->
                        ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_CAMERA_PERMISSION)
                    }
                    .setNegativeButton(R.string.generic_cancel) { _, _ ->
                        PuffinTracker.cameraPermissionStatus(activity, false)
                        denied()
                    }
                    .show()
            } else {
                // The result arrives later in the activity's onRequestPermissionsResult, which
                // must pass it to respondPermission; nothing here calls accepted or denied on this
                // path.
                ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_CAMERA_PERMISSION)
            }
        } else {
            accepted()
        }
    }

    /** [respondPermission]
     *
     * Indicates if the user granted permissions for the camera permission.
     * If the permission given is for the camera permission then
     * the accepted callback is called,
     * otherwise the denied callback is called.
     */
    fun respondPermission(permissions: Array<out String>, grantResults: IntArray) {
        // Each entry matching the camera permission triggers one callback, so a duplicate entry
        // runs accepted or denied twice. Other permissions are ignored, and an empty result, as
        // when the request is interrupted, runs neither.
        permissions.forEachIndexed { i, permission ->
            if (permission == PERMISSION && i < grantResults.size) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    accepted()
                } else {
                    denied()
                }
            }
        }
    }

    /**
     * Request code for a operations of [requestPermission]
     */
    companion object {
        const val PERMISSION = Manifest.permission.CAMERA
        /**
         * The activity's result handler should compare against this code before calling
         * respondPermission; it must differ from the storage helper's 2.
         */
        const val REQUEST_CAMERA_PERMISSION = 3
    }

}
