// Stand-in for the permission-flow-android library's request launcher (the library is not served
// here): asks for permissions and hands the answers to PermissionFlow.
package dev.shreyaspatil.permissionFlow.utils

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import dev.shreyaspatil.permissionFlow.PermissionFlow

/**
 * A refused permission's rationale flag comes from shouldShowRequestPermissionRationale; a granted
 * one gets false.
 */
fun ComponentActivity.registerForPermissionFlowRequestsResult(): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        PermissionFlow.getInstance().notifyPermissionsChanged(*results.keys.toTypedArray()) { permission ->
            results[permission] == false && shouldShowRequestPermissionRationale(permission)
        }
    }
