/*
 * Drives a RecyclerView that shows one card's charges as a single mixed list. The list has a
 * header row for the funding source, up to two fare cap progress rows, an optional show-more row,
 * one row per charge and a trailing loading row. setItems rebuilds the row list and stores the
 * data the header needs. getItemViewType maps each wrapped row to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the row's data and the stored callbacks
 * to its holder.
 */
package com.fensanix.features.contactless.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fensanix.api.features.ticketing.contactless.Charge
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.features.contactless.ui.adapter.viewholder.ChargesHeaderViewHolder
import com.fensanix.features.contactless.ui.adapter.viewholder.FareCapProgressViewHolder
import com.fensanix.features.contactless.ui.adapter.viewholder.FareCapShowMoreViewHolder
import com.fensanix.features.contactless.ui.adapter.viewholder.JourneyChargesViewHolder
import com.fensanix.framework.databinding.ListProgressBinding
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.view.holder.LoadingViewHolder
import com.fensanix.puffin.databinding.ListJourneyCapMoreBinding
import com.fensanix.puffin.databinding.ListJourneyCapProgressBinding
import com.fensanix.puffin.databinding.ListJourneyChargesBinding
import com.fensanix.puffin.databinding.ListJourneyChargesHeaderBinding

class ChargesListAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Flat row model rebuilt by setItems; its order decides what each adapter position shows.
     */
    private var items: MutableList<ItemWrapper> = mutableListOf()
    private var related: List<FundingSource> = emptyList()
    private var caps: List<FareCap> = emptyList()
    /**
     * Passed non-null to the header holder during binding; setItems assigns it in the same call
     * that adds the header row.
     */
    private var tokenisedCard: FundingSource? = null

    /**
     * menuClick and actionContest are handed to holders as their current values at bind time, so
     * assign them before rows are bound.
     */
    var menuClick: () -> Unit = {}
    var actionContest: () -> Unit = {}
    /**
     * Read only when the show-more click fires, because onBindViewHolder wraps the call in a new
     * lambda.
     */
    var actionMoreCaps: () -> Unit = {}
    /**
     * Passed to the loading row each time it binds.
     */
    var isLoading: Boolean = true

    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CAP_PROGRESS = 1
        const val TYPE_CAP_MORE = 2
        const val TYPE_JOURNEY = 3
        const val TYPE_LOADING = 4

    }

    /**
     * Replaces every row in a fixed order: header, the first two fare caps, a show-more row only
     * when there are more than two caps, all charges, then a loading row. For example, 5 caps and
     * 3 charges give 1 + 2 + 1 + 3 + 1 = 8 rows, and with no caps and no charges the list still
     * holds the header and loading rows.
     */
    public fun setItems(tokenisedCard: FundingSource, source: FundingSource, charges: List<Charge>, fareCaps: List<FareCap>, related: List<FundingSource>) {
        caps = fareCaps
        items.apply {
            clear()
            add(ItemWrapper.HeaderView(source))
            addAll(fareCaps.take(2).map { ItemWrapper.FareCapView(it) })
            if (fareCaps.size > 2)
                add(ItemWrapper.MoreCapsView)

            addAll(charges.map { ItemWrapper.ChargeView(it) })
            add(ItemWrapper.LoadingView)
        }
        this.tokenisedCard = tokenisedCard
        this.related = related
        // The whole list is redrawn because row counts and positions may all shift.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The else branch covers LoadingView, the only ItemWrapper subclass not named above.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ItemWrapper.HeaderView -> TYPE_HEADER
            is ItemWrapper.FareCapView -> TYPE_CAP_PROGRESS
            is ItemWrapper.MoreCapsView -> TYPE_CAP_MORE
            is ItemWrapper.ChargeView -> TYPE_JOURNEY
            else -> TYPE_LOADING
        }

    /**
     * Each layout is inflated without attaching to the parent, because RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> ChargesHeaderViewHolder(parent.layoutInflater.let {
                ListJourneyChargesHeaderBinding.inflate(it, parent, false).root
            })
            TYPE_CAP_PROGRESS -> FareCapProgressViewHolder(parent.layoutInflater.let {
                ListJourneyCapProgressBinding.inflate(it, parent, false).root
            })
            TYPE_CAP_MORE -> FareCapShowMoreViewHolder(parent.layoutInflater.let {
                ListJourneyCapMoreBinding.inflate(it, parent, false).root
            })
            TYPE_JOURNEY -> JourneyChargesViewHolder(parent.layoutInflater.let {
                ListJourneyChargesBinding.inflate(it, parent, false).root
            })
            TYPE_LOADING -> LoadingViewHolder(parent.layoutInflater.let {
                ListProgressBinding.inflate(it, parent, false).root
            })

            else -> throw IllegalArgumentException("Invalid view type $viewType")
        }
    }

    /**
     * Dispatches on the holder class, which matches the row class at that position because both
     * come from getItemViewType, so each cast holds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ChargesHeaderViewHolder -> holder.bind(tokenisedCard!!, (items[position] as ItemWrapper.HeaderView).card, related, menuClick)
            is FareCapProgressViewHolder -> holder.bind((items[position] as ItemWrapper.FareCapView).fareCap)
            is JourneyChargesViewHolder -> holder.bind((items[position] as ItemWrapper.ChargeView).charge, actionContest)
            is LoadingViewHolder -> holder.bind(isLoading)
            is FareCapShowMoreViewHolder -> holder.bind { actionMoreCaps() }
        }
    }

    /**
     * One subclass per row kind; the two objects carry no data.
     */
    sealed class ItemWrapper {
        data class HeaderView(val card: FundingSource) : ItemWrapper()
        data class FareCapView(val fareCap: FareCap) : ItemWrapper()
        data class ChargeView(val charge: Charge) : ItemWrapper()
        data object MoreCapsView : ItemWrapper()
        data object LoadingView : ItemWrapper()
    }
}
