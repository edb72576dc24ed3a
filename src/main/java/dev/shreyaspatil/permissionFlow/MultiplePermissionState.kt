package dev.shreyaspatil.permissionFlow

/**
 * A data class that contains [permissions] which should be checked to ensure that all of them are
 * granted and take necessary actions accordingly.
 */
data class MultiplePermissionState(
    val permissions: List<PermissionState>,
) {
    /**
     * Flag indicating whether ALL permissions were granted
     */
    val allGranted: Boolean by lazy { permissions.all { it.isGranted } }

    /**
     * Returns list of all granted [permissions]
     */
    val grantedPermissions: List<String> by lazy {
        // Computed on first read, then cached; keeps the order of permissions.
        permissions.filter { it.isGranted }.map { it.permission }
    }

    /**
     * Returns list of all denied [permissions]
     */
    val deniedPermissions: List<String> by lazy {
        // Together with grantedPermissions, this covers every entry exactly once.
        permissions.filter { !it.isGranted }.map { it.permission }
    }

    /**
     * Returns list of [permissions] which require additional rationale
     * to handle the request
     */
    val permissionsRequiringRationale: List<String> by lazy {
        // A null isRationaleRequired counts as not requiring rationale.
        permissions
            .filter { it.isRationaleRequired == true }
            .map { it.permission }
    }
}
