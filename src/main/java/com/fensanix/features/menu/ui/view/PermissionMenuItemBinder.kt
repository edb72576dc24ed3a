/*
 * Renders a drawer entry that asks for fine location access and drops itself from the drawer once
 * an answer comes back. On click it swaps the activity's permission callback for one that runs the
 * old callback, removes this entry, refreshes the adapter and puts the old callback back. It then
 * either shows the GPS dialog or launches the activity's permission request.
 */
package com.fensanix.features.menu.ui.view

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.ui.dialog.GpsDialog

private object PermissionMenuItemBinder : Function3<MenuItem, MenuAdapter, View, Unit> {

    /**
     * Called with the item, its adapter and the view being bound; it reads the permission state
     * and sets up a click listener, nothing more.
     */
    override fun invoke(item: MenuItem, adapter: MenuAdapter, view: View) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // The permission state is read once at bind time, so a grant made elsewhere after binding
        // is not seen until the item is rebound.
        val permissionState = ContextCompat.checkSelfPermission(view.context, permission)
        view.setOnClickListener {
            // The current callback is captured so the override can chain to it and then restore
            // it, leaving this item's handler active for one result only.
            val previousCallback = adapter.activity.permissionCallback
            // Override the permission callback to remove this item from the list
            adapter.activity.permissionCallback = { granted ->
                previousCallback(granted)
                if (!granted && adapter.activity !is ExploreActivity) {
                    // A denial shows the GPS dialog on every host except ExploreActivity.
                    GpsDialog(adapter.activity).show()
                }
                adapter.menuItems = adapter.menuItems.toMutableMap().apply {
                    // The entry is removed whether the answer was a grant or a denial; the map is
                    // copied, so the adapter is given a new map rather than an edited one.
                    remove(item.itemId)
                }
                adapter.notifyDataSetChanged()
                adapter.activity.permissionCallback = previousCallback
            }
            // When the permission is already granted, the click only installs the override and
            // nothing calls it.
            if (permissionState != PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        adapter.activity,
                        permission
                    )
                ) {
                    // When a rationale is due, the dialog is shown instead of a system request, so
                    // the override waits for a later result.
                    GpsDialog(adapter.activity).show()
                } else {
                    adapter.activity.permissionRequest.launch(permission)
                }
            }
        }
    }
}
