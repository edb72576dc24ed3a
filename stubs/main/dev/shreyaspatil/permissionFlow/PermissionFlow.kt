// Stand-in for the permission-flow-android library's PermissionFlow (the library is not served
// here): the state of each runtime permission as a StateFlow, checked with the application context,
// checked again each time a screen asks for it (a grant made in the device settings shows) and when
// a request made through registerForPermissionFlowRequestsResult answers.
package dev.shreyaspatil.permissionFlow

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * isRationaleRequired stays null unless notifyPermissionsChanged is given rationaleRequired, a
 * parameter the library lacks, and getPermissionState resets it to null whenever it sees the grant
 * change.
 */
class PermissionFlow private constructor(private val appContext: Context?) {

    private val context: Context get() = appContext ?: currentApplication()

    private val states = mutableMapOf<String, MutableStateFlow<PermissionState>>()

    fun getPermissionState(permission: String): StateFlow<PermissionState> =
        synchronized(states) {
            states.getOrPut(permission) { MutableStateFlow(check(permission)) }.apply {
                if (value.isGranted != check(permission).isGranted) value = check(permission)
            }
        }

    /** Checks the permissions again; [rationaleRequired] tells which ones the user has refused. */
    fun notifyPermissionsChanged(vararg permissions: String, rationaleRequired: (String) -> Boolean? = { null }) {
        permissions.forEach { permission ->
            val state = getPermissionState(permission) as MutableStateFlow<PermissionState>
            state.value = check(permission, rationaleRequired(permission))
        }
    }

    private fun check(permission: String, rationaleRequired: Boolean? = null) = PermissionState(
        permission,
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED,
        rationaleRequired
    )

    companion object {
        @Volatile
        private var instance: PermissionFlow? = null

        fun init(context: Context) {
            instance = PermissionFlow(context.applicationContext ?: context)
        }

        /** The library starts itself with the application; so does this, on first use. */
        fun getInstance(): PermissionFlow = instance ?: synchronized(this) {
            instance ?: PermissionFlow(null).also { instance = it }
        }

        private fun currentApplication() =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
