/*
 * Feeds a RecyclerView with a mixed list of attractions, events and rewards, narrowed by a title
 * search and by selected attraction categories. Every input setter re-runs invalidateFilter, which
 * rebuilds filteredItems as typed wrappers and refreshes the whole list. View type, holder
 * creation and binding all read that wrapper list. Attractions get their layout from advertMode at
 * the time their holder is created.
 */
package com.fensanix.features.common.adapter

import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.BaseContent
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.Reward
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.adapter.viewholder.AttractionViewHolder
import com.fensanix.features.attractions.ui.adapter.viewholder.EventViewHolder
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.features.rewards.ui.adapter.viewholder.RewardViewHolder
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate
import javax.inject.Inject

@FeatureScope
class WhatsOnAdapter @Inject constructor(
    val picassoDelegate: PicassoDelegate
) : RecyclerView.Adapter<WhatsOnViewHolder>() {

    /**
     * Read only when an attraction holder is created, so changing it neither re-lays out existing
     * holders nor triggers a refresh.
     */
    var advertMode = false

    /**
     * Setting several inputs in a row runs the filter and a full refresh once per setter.
     */
    var items: List<BaseContent> = listOf()
        set(value) {
            field = value
            invalidateFilter()
        }

    var userLocation: Location? = null
        set(value) {
            field = value
            invalidateFilter()
        }

    /**
     * The wrappers tag each item with a concrete class so that view types and binding can dispatch
     * on it.
     */
    sealed class ItemWrapper<T : BaseContent>(val item: T) {

        data class AttractionItem(val attraction: Attraction) : ItemWrapper<Attraction>(attraction)
        data class EventItem(val event: Event) : ItemWrapper<Event>(event)
        data class RewardItem(val reward: Reward) : ItemWrapper<Reward>(reward)
    }

    private val filteredItems = ArrayList<ItemWrapper<*>>()

    var categories: List<AttractionType> = listOf()
        set(value) {
            field = value
            invalidateFilter()
        }

    var filter: String = ""
        set(value) {
            field = value
            invalidateFilter()
        }

    /**
     * Stage one keeps every item for a blank search, and otherwise keeps those whose title
     * contains the search ignoring case, so "park" matches "Central Park". Stage two applies only
     * when categories are set.
     */
    private fun invalidateFilter() {
        val filtered = arrayListOf<BaseContent>().let { itemsA ->
            if (filter.isBlank()) {
                itemsA.addAll(items)
            }
            else {
                val newItems = items.filter {
                    it.title.contains(filter, true)
                }
                itemsA.addAll(newItems)
            }
            itemsA
        }.let { itemsB ->
            if (categories.isNotEmpty()) {
                // With categories selected, only attractions of a matching type remain
                itemsB.filter {
                    if (it is Attraction) {
                        // An attraction stays if any of its types has the same value as any
                        // selected category; events and rewards are always dropped in this case.
                        !it.types.filter { attractionType ->
                            categories.any { category ->
                                category.value == attractionType.value
                            }
                        }.isNullOrEmpty()
                    }
                    else {
                        false
                    }
                }
            }
            else {
                itemsB
            }
        }

        filteredItems.clear()

        filtered.forEach {
            // Content of any other BaseContent subtype throws here, and since this runs from the
            // setters, the exception surfaces from the assignment.
            val wrappedItem = when (it) {
                is Attraction -> ItemWrapper.AttractionItem(it)
                is Event -> ItemWrapper.EventItem(it)
                is Reward -> ItemWrapper.RewardItem(it)
                else -> throw IllegalArgumentException("Invalid item type $it supplied to adapter")
            }
            filteredItems.add(wrappedItem)
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) =
        codeOf(filteredItems[position])

    override fun getItemCount(): Int =
        filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // These branches expect viewType to equal the wrapper class hashCode; any other code
            // gets a plain WhatsOnViewHolder.
            ItemWrapper.AttractionItem::class.java.hashCode() -> AttractionViewHolder(
                picassoDelegate,
                parent.inflate(if (advertMode) R.layout.list_advert_attraction else R.layout.list_attraction, false),
                advertMode
            )
            ItemWrapper.EventItem::class.java.hashCode() -> EventViewHolder(picassoDelegate, parent.inflate(R.layout.list_event))
            ItemWrapper.RewardItem::class.java.hashCode() -> RewardViewHolder(picassoDelegate, parent.inflate(R.layout.list_reward))
            else -> WhatsOnViewHolder(parent)
        }

    override fun onBindViewHolder(holder: WhatsOnViewHolder, position: Int) {
        // A holder whose type does not match its item is left unbound.
        when (val item = filteredItems[position]) {
            is ItemWrapper.AttractionItem -> if (holder is AttractionViewHolder) holder.bind(item.attraction, filter, userLocation)
            is ItemWrapper.EventItem -> if (holder is EventViewHolder) holder.bind(item.event, filter, userLocation)
            is ItemWrapper.RewardItem -> if (holder is RewardViewHolder) holder.bind(item.reward, filter, userLocation)
        }
    }

}
