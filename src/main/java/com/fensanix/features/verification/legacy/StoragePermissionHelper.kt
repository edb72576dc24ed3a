package com.fensanix.features.verification.legacy

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fensanix.puffin.R
import com.fensanix.puffin.util.PuffinTracker

/** [StoragePermissionHelper]
 *
 * This class has all the code for requesting the storage permission.
 * It also displays a dialog with the rationale on if the request for storage permissions is denied.
 *
 * @param [activity] The current [Activity]
 * @param [accepted] The block of code to run after the user has granted storage permissions
 * @param [denied]   The block of code to run after the user has not granted storage permissions
 */
class StoragePermissionHelper(
    val activity: Activity,
    val accepted: () -> Unit = {},
    val denied: () -> Unit = {},
) {

    /** [hasPermission]
     *
     * Checks if the device has storage permission.
     */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED

    /** [requestPermission]
     *
     * Used to ask for storage permissions.
     * If the storage permission was already given then
     * the accepted callback is called.
     */
    fun requestPermission() {
        // When already granted, accepted runs straight away with no dialog or system prompt.
        if (!hasPermission()) {
            // Need Rationale? Display and try again. Otherwise request...
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION)) {
                // The rationale is shown only after an earlier denial; Retry asks again, and
                // Cancel records the refusal through PuffinTracker and runs denied without asking.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.verification_permissions_denied_title)
                    .setMessage(R.string.verification_permissions_storage_rationale)
                    .setPositiveButton(R.string.common_retry) { _, _ ->
                        ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_STORAGE_PERMISSION)
                    }
                    .setNegativeButton(R.string.generic_cancel) { _, _ ->
                        PuffinTracker.storagePermissionStatus(activity, false)
                        denied()
                    }
                    .show()
            } else {
                // The result arrives later in the activity's onRequestPermissionsResult, which
                // must pass it to respondPermission; this branch calls neither accepted nor denied
                // by itself.
                ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_STORAGE_PERMISSION)
            }
        } else {
            accepted()
        }
    }

    /** [respondPermission]
     *
     * Indicates if the user granted permissions for the storage permission.
     * If the permission given is for the storage permission then
     * the accepted callback is called,
     * otherwise the denied callback is called.
     */
    fun respondPermission(permissions: Array<out String>, grantResults: IntArray) {
        // Only entries for READ_EXTERNAL_STORAGE produce a callback, one per matching entry, so a
        // duplicate runs twice. An empty result, as when the request is cancelled, runs neither
        // accepted nor denied.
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
        const val PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE
        /**
         * The activity's result handler should compare against this code before calling
         * respondPermission; it must differ from the camera helper's 3.
         */
        const val REQUEST_STORAGE_PERMISSION = 2
    }

}
