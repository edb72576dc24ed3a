/*
 * Shows events, attractions and rewards from one list in a RecyclerView, narrowed by a
 * case-insensitive title filter and an optional set of attraction types. Every count, view-type
 * and bind call rebuilds the filtered list from items, so positions always refer to the filtered
 * order. Setting items, filterText or the location refreshes the whole list, while attractionTypes
 * is a mutable list whose changes do not trigger a refresh on their own.
 */
package com.bralelio.whatson.ui.adapter

import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.util.inflate2
import com.bralelio.whatson.R
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.AttractionType
import com.bralelio.whatson.api.models.BaseContent
import com.bralelio.whatson.api.models.Event
import com.bralelio.whatson.api.models.Reward
import com.bralelio.whatson.ui.viewholders.AttractionViewHolder
import com.bralelio.whatson.ui.viewholders.EventViewHolder
import com.bralelio.whatson.ui.viewholders.ItemViewHolder
import com.bralelio.whatson.ui.viewholders.RewardViewHolder

class ContentAdapter<T : BaseContent> : RecyclerView.Adapter<ItemViewHolder>() {

    private var location: Location? = null

    var isAdvertStyle: Boolean = false
    /**
     * The setter copies the new contents into the existing list instead of keeping a reference to
     * the caller's list.
     */
    var items: ArrayList<T> = ArrayList()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }
    val attractionTypes = ArrayList<AttractionType>()
    var filterText: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setLocation(value: Location?) {
        this.location = value
        notifyDataSetChanged()
    }

    /**
     * Example: filterText "zoo" with one entry in attractionTypes keeps only Attraction items
     * whose title contains "zoo" in any case and that have a type with the same value; events and
     * rewards are dropped whenever any type is selected.
     */
    private fun getFilteredItems(): ArrayList<T> {
        var filteredList = when (filterText.isBlank()) {
            true -> items
            false -> items.filter { it.title.contains(filterText, true) }
        }
        if (attractionTypes.isNotEmpty()) {
            filteredList = filteredList.filter { content ->
                when (content) {
                    is Attraction -> content.types.any { type -> attractionTypes.any { it.value == type.value } }
                    else -> false
                }
            }
        }
        return ArrayList(filteredList)
    }

    // View types: 1 = attraction, 2 = event, 3 = reward
    override fun getItemViewType(position: Int): Int = when (getFilteredItems()[position]) {
        is Event -> 2
        is Attraction -> 1
        is Reward -> 3
        else -> -1
    }

    override fun getItemCount(): Int = getFilteredItems().size
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bindHolder(holder, position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = createHolder(parent, viewType)

    /**
     * isAdvertStyle picks the attraction layout and is passed to the holder; because its setter
     * does not notify, a change reaches only holders created afterwards. An unknown type such as
     * -1 yields a bare ItemViewHolder.
     */
    fun createHolder(parent: ViewGroup, i: Int): ItemViewHolder = when (i) {
        1 -> {
            val layout = when (isAdvertStyle) {
                true -> R.layout.list_advert_attraction
                false -> R.layout.list_attraction
            }
            AttractionViewHolder(parent.inflate2(layout, false), isAdvertStyle)
        }
        2 -> EventViewHolder(parent.inflate2(R.layout.list_event))
        3 -> RewardViewHolder(parent.inflate2(R.layout.list_reward))
        else -> ItemViewHolder(parent)
    }

    /**
     * The casts rely on getItemViewType having matched the holder to the item's class at the same
     * position; rewards get no filter text, and a bare ItemViewHolder is left unbound.
     */
    fun bindHolder(holder: ItemViewHolder, position: Int) {
        when (holder) {
            is AttractionViewHolder -> holder.bind(getFilteredItems()[position] as Attraction, filterText, location)
            is EventViewHolder -> holder.bind(getFilteredItems()[position] as Event, filterText, location)
            is RewardViewHolder -> holder.bind(getFilteredItems()[position] as Reward, location)
        }
    }

}
