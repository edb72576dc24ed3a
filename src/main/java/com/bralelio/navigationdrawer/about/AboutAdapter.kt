/*
 * Backs the about list with two kinds of row. Each AboutItem's type picks a view type, and the
 * view type picks which holder is created and how it is bound. Item rows also receive the listener
 * so their clicks can call back into the host, while header rows do not.
 */
package com.bralelio.navigationdrawer.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.R
import com.bralelio.navigationdrawer.about.holders.AboutTextViewHolder
import com.bralelio.navigationdrawer.about.holders.AboutItemViewHolder
import com.bralelio.util.inflate

class AboutAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set new list of items and notify
     */
    var items = ArrayList<AboutItem>()
        set(value) {
            // Copies into the adapter's own list rather than keeping the caller's, so later
            // changes to the passed list don't alter the rows until items is set again.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> AboutTextViewHolder(parent.inflate(R.layout.list_separator_title))
        VIEW_TYPE_ITEM -> AboutItemViewHolder(parent.inflate(R.layout.list_about_item))
        else -> throw IllegalStateException("Could not find view type $viewType")
    }

    /**
     * The cast matches because RecyclerView only hands back holders created for the same view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as AboutTextViewHolder).bind(items[position])
            VIEW_TYPE_ITEM -> (holder as AboutItemViewHolder).bind(items[position], listener)
        }
    }

    override fun getItemViewType(position: Int): Int = when {
        items[position].type == AboutItem.ItemType.Header -> VIEW_TYPE_HEADER
        items[position].type == AboutItem.ItemType.Item -> VIEW_TYPE_ITEM
        else -> throw IllegalStateException("Wrong position: $position")
    }

    override fun getItemCount(): Int = items.size

    /**
     * RecyclerView Listener
     */
    interface Listener {
        fun showError(isSuccess: Boolean, snackbarText: String)
        fun onWrongDateTime()
    }

    companion object {
        /**
         * Header is 0, and AboutActivity's divider checks compare against this literal value.
         */
        private val VIEW_TYPE_HEADER = 0
        private val VIEW_TYPE_ITEM = 1
    }

}
