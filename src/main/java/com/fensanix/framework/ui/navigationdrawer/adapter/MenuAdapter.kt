/*
 * Shows a map of menu items in a RecyclerView, where each item supplies its own view type, view
 * factory and renderer. The menuItems setter re-sorts the entries into display order. Each adapter
 * callback then turns the map into a list and indexes it by position. A view holder for a type is
 * built by the first item of that type, and binding is passed back to that item's renderer along
 * with this adapter.
 */
package com.fensanix.framework.ui.navigationdrawer.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

class MenuAdapter(
    val activity: NavigationDrawerBaseActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: NavigationDrawerListener? = null

    /**
     * Kotlin's toMap keeps insertion order, so this map holds the sorted order the setter
     * produced.
     */
    private var _menuItems: Map<Int, MenuItem> = emptyMap()
    var menuItems: Map<Int, MenuItem>
        get() = _menuItems
        set(items) {
            // Entries are keyed by menu id and sorted by a feature's order (a plain item by its
            // id), which is the on-screen order; positions index into this sorted list.
            _menuItems = items.toList().sortedBy { (it.second as? FeatureMenuItem)?.order ?: it.first }.toMap()
        }

    override fun getItemViewType(position: Int): Int {
        // With no items, type 0 is returned without indexing into the list.
        return if (_menuItems.isEmpty()) {
            0
        } else {
            // Each call copies the map into a list, so every lookup by position costs O(n).
            _menuItems.toList()[position].second.type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every item of a type is built by the first matching item's viewProvider. A type with no
        // item or no provider throws IllegalStateException. The holder is an empty anonymous
        // subclass because ViewHolder is abstract.
        return _menuItems.toList()
            .firstOrNull { (_, item) -> item.type == viewType }
            ?.second?.viewProvider?.invoke(parent)
            ?.let { object : RecyclerView.ViewHolder(it) {} } ?: throw IllegalStateException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter is passed along so the renderer can reach the hosting activity.
        _menuItems.toList()[position].second.let { menuItem ->
            menuItem.viewRenderer(menuItem, this, holder.itemView)
        }
    }

    override fun getItemCount(): Int = menuItems.size

    interface NavigationDrawerListener {
        fun closeDrawer()
    }
}
