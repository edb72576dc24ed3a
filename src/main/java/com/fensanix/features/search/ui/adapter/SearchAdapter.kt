/*
 * Supplies a RecyclerView with a search results list in which optional rows for the user's
 * location, feedback and an advert surround the search results. Setting items, or changing
 * userLocation between null and non-null, rebuilds the private viewItems list and redraws
 * everything. getItemViewType and onCreateViewHolder map each wrapper to a holder, and
 * onBindViewHolder binds it and wires clicks to the feedbackClick and resultClick callbacks.
 */
package com.fensanix.features.search.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.search.SearchResult
import com.fensanix.features.search.ui.adapter.viewholder.AdvertViewHolder
import com.fensanix.features.search.ui.adapter.viewholder.FeedbackViewHolder
import com.fensanix.features.search.ui.adapter.viewholder.LocationViewHolder
import com.fensanix.features.search.ui.adapter.viewholder.ResultViewHolder
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate
import com.fensanix.moose.di.MooseConstants
import com.google.android.gms.maps.model.LatLng

class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row kind gets its own wrapper so that the view type and the click handling can be
     * chosen per row.
     */
    sealed class ItemWrapper {
        data object UserLocation : ItemWrapper()
        data class Result(val data: SearchResult) : ItemWrapper()
        data object Feedback : ItemWrapper()
        data object Advert : ItemWrapper()
    }

    var feedbackClick: (view: View) -> Unit = { }
    /**
     * Called with true, null and -1 for the location row, and with false, the result and its
     * adapter position for a result row.
     */
    var resultClick: (isUserLocation: Boolean, item: SearchResult?, position: Int) -> Unit = { _, _, _ -> }

    var items: List<SearchResult> = listOf()
        set(value) {
            field = value
            refreshViewItems()
        }

    private var viewItems: List<ItemWrapper> = emptyList()
    val isUserLocationSet get() = userLocation != null
    // Only a change between having and not having a location triggers a refresh
    var userLocation: LatLng? = null
        set(value) {
            // A non-null value that replaces a non-null value is dropped, so the stored LatLng
            // stays the first one set until it is cleared to null.
            if ((field == null && value == null) || (field != null && value != null)) return
            field = value
            refreshViewItems()
        }

    /**
     * Changing showFeedback, showSearchAdvert or searchTerm does not refresh the rows, so the
     * change shows only after items or userLocation next trigger a rebuild.
     */
    var showFeedback = false

    var showSearchAdvert = true
    var searchTerm: String = ""

    private fun refreshViewItems() {
        val newItems = mutableListOf<ItemWrapper>()
        // viewItems points at the list while it is still being filled, so it holds every entry by
        // the time notifyDataSetChanged runs.
        viewItems = newItems
        if (isUserLocationSet) newItems.add(ItemWrapper.UserLocation)
        newItems.addAll(items.map { ItemWrapper.Result(it) })
        // Row order is location, results, feedback, then advert: with a location, 3 results and
        // both flags on there are 6 rows, and results sit at positions 1 to 3.
        if (showFeedback) newItems.add(ItemWrapper.Feedback)
        // A layout id of 0 means there is no advert layout to render
        if (showSearchAdvert && MooseConstants.searchAdvertLayout != 0) newItems.add(ItemWrapper.Advert)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // getItemViewType's codeOf value must equal one of these class hash codes, or creation
            // throws.
            ItemWrapper.UserLocation::class.java.hashCode() -> LocationViewHolder(parent)
            ItemWrapper.Result::class.java.hashCode() -> ResultViewHolder(parent)
            ItemWrapper.Feedback::class.java.hashCode() -> FeedbackViewHolder(parent)
            ItemWrapper.Advert::class.java.hashCode() -> AdvertViewHolder(MooseConstants.searchAdvertLayout.inflate(parent, false))
            else -> throw IllegalArgumentException("Unhandled view type $viewType in ${this::class.java.simpleName}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is LocationViewHolder -> {
                holder.bind()
                holder.itemView.setOnClickListener { resultClick(true, null, -1) }
            }
            is FeedbackViewHolder -> {
                holder.bind()
                holder.itemView.setOnClickListener { view -> feedbackClick.invoke(view) }
            }
            is ResultViewHolder -> {
                holder.bind((viewItems[position] as ItemWrapper.Result).data)
                // The position is captured at bind time but looked up in viewItems only when the
                // row is clicked.
                holder.itemView.setOnClickListener { resultClick(false, (viewItems[position] as ItemWrapper.Result).data, position) }
            }
            is AdvertViewHolder -> {
                holder.bind(searchTerm, userLocation)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = codeOf(viewItems[position])

    override fun getItemCount(): Int = viewItems.size
}
