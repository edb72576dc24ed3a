/*
 * Shows a list of AboutItem entries, wrapping each one as a header or a regular row so the two
 * kinds get different layouts and view holders. setItems rebuilds the wrapper list and refreshes
 * the whole list. getItemViewType, onCreateViewHolder and onBindViewHolder then dispatch on a
 * view-type code that is compared with the hashCode of each wrapper class. The listener is handed
 * to each regular row's holder at bind time, so it should be set before rows are bound.
 */
package com.fensanix.features.about.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.R
import com.fensanix.features.about.ui.adapter.viewholder.AboutHeaderViewHolder
import com.fensanix.features.about.ui.adapter.viewholder.AboutItemViewHolder
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate

class AboutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ItemWrapper> = listOf()

    /**
     * Starts as a no-op so rows bound before a real listener is assigned still have something to
     * call; replacing it reaches only rows bound afterwards.
     */
    var listener : Listener = object : Listener {
        override fun itemClicked() {
            // Default implementation does nothing
        }

        override fun showSnackbar(positive: Boolean, snackbarText: String) {
            // Default implementation does not show a snackbar
        }
    }

    fun setItems(newItems: List<AboutItem>) {
        val wrappers = mutableListOf<ItemWrapper>()

        newItems.forEach { item ->
            when (item.itemType) {
                AboutItem.AboutItemType.Header -> wrappers.add(ItemWrapper.HeaderItem(item))
                else -> wrappers.add(ItemWrapper.ListItem(item))
            }
        }

        items = wrappers
        // Every row is redrawn, since no difference from the old list is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        // Each branch matches only if codeOf returns that wrapper class's hashCode; any other code
        // throws below.
        return when (viewType) {
            ItemWrapper.HeaderItem::class.java.hashCode() -> AboutHeaderViewHolder(parent.inflate(R.layout.list_separator_title))
            ItemWrapper.ListItem::class.java.hashCode() -> AboutItemViewHolder(parent.inflate(R.layout.list_about_item))
            else -> throw IllegalStateException("Could not find view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This when has no else branch, so an unmatched code binds nothing, and each cast relies
        // on onCreateViewHolder having built the holder for the same code.
        when (getItemViewType(position)) {
            ItemWrapper.HeaderItem::class.java.hashCode() -> (holder as AboutHeaderViewHolder).bind((items[position] as ItemWrapper.HeaderItem).item)
            ItemWrapper.ListItem::class.java.hashCode() -> (holder as AboutItemViewHolder).bind((items[position] as ItemWrapper.ListItem).item, listener)
        }
    }

    override fun getItemViewType(position: Int) = codeOf(items[position])

    override fun getItemCount() = items.size

    interface Listener {
        fun showSnackbar(positive: Boolean, snackbarText: String)
        fun itemClicked()
    }

    sealed class ItemWrapper {
        data class HeaderItem(val item: AboutItem): ItemWrapper()
        data class ListItem(val item: AboutItem): ItemWrapper()
    }
}
