// Stand-in for the permission-flow-android library's PermissionState (the library is not served
// here): the state of one runtime permission.
package dev.shreyaspatil.permissionFlow

data class PermissionState(
    val permission: String,
    val isGranted: Boolean,
    val isRationaleRequired: Boolean? = null,
)
