package com.bralelio.navigationdrawer.drawer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.R
import com.bralelio.util.inflate2

/** [RecyclerView.Adapter] for use with the [NavigationDrawerActivity] */
class NavigationDrawerAdapter : RecyclerView.Adapter<NavItemViewHolder>() {

    private var activityClass: Class<*>? = null

    private var listener: NavigationDrawerListener? = null

    /**
     * Items are copied into this list, so later changes to the list passed to setItems do not
     * reach the adapter.
     */
    private val items = mutableListOf<Pair<Int, NavigationDrawerItem>>()

    override fun onBindViewHolder(holder: NavItemViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavItemViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun setActivityClass(value: Class<*>) {
        activityClass = value
    }

    fun setActivity(value: NavigationDrawerAdapter.NavigationDrawerListener) {
        listener = value
    }

    /** Interface which can be implemented to receive event notifications from the inner [NavigationDrawerAdapter]. */
    interface NavigationDrawerListener {

        /** Method called when a menu item has been selected. */
        fun onItemSelected()
    }

    /**
     * The list is replaced wholesale, so the whole list is redrawn on each call.
     */
    fun setItems(value: ArrayList<Pair<Int, NavigationDrawerItem>>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
    }

    /** Inflate each list item, and return a new [NavItemViewHolder].
     *
     * @param parent    view group that these ViewHolders are contained within.
     * @param viewType  type of view when multiple view model types have been defined.
     * @return          a NavItemViewHolder that contains the inflated view.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): NavItemViewHolder {
        val itemView = parent.inflate2<View>(R.layout.list_navigation_drawer)
        return NavItemViewHolder(itemView)
    }

    /** Bind a [NavItemViewHolder] with information from the view model.
     *
     * @param viewHolder    contains the views to be updated.
     * @param position      the position of the current item.
     */
    fun bindItemViewHolder(viewHolder: NavItemViewHolder, position: Int) {
        // Each row receives the host activity class and listener; both stay null until the setters
        // are called, so they must be set before the first bind.
        viewHolder.bind(items[position].first, items[position].second, activityClass, listener)
    }

    /** Return the size of your item list. */
    override fun getItemCount() = items.size
}
