/*
 * Lists journey plans for a RecyclerView, with an optional earlier row before them and an optional
 * later row after them; each of those rows carries the link that fetches more. setItems rebuilds
 * the whole row list and redraws everything. Plan rows get a ResultViewHolder, and action rows get
 * a plain holder whose button text depends on the direction. Every tap goes to the one listener
 * set through setOnItemClick.
 */
package com.fensanix.features.journeyplanner.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.journeyplanner.Plan
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.ResultViewHolder
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListJourneyPlannerActionBinding
import com.fensanix.moose.di.mooseComponent
import org.joda.time.DateTime

/**
 * The journeys found, between rows asking for earlier and later ones when there are more.
 */
class SearchResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    sealed class ItemWrapper {
        data class ActionEarlier(val link: Link) : ItemWrapper()
        data class JourneyPlan(val plan: Plan) : ItemWrapper()
        data class ActionLater(val link: Link) : ItemWrapper()
    }

    private var items: List<ItemWrapper> = emptyList()
    private var searchDate: DateTime = DateTime.now()
    /**
     * No-op until a listener is set, so taps before then are dropped.
     */
    private var onItemClick: (ItemWrapper) -> Unit = {}

    fun setOnItemClick(listener: (ItemWrapper) -> Unit) {
        onItemClick = listener
    }

    fun setItems(plans: List<Plan>, searchDate: DateTime, earlier: Link?, later: Link?) {
        this.searchDate = searchDate
        // Example: two plans with both links give four rows, with earlier at 0, the plans at 1 and
        // 2, and later at 3; a null link adds no row.
        items = listOfNotNull(earlier?.let { ItemWrapper.ActionEarlier(it) }) +
            plans.map { ItemWrapper.JourneyPlan(it) } +
            listOfNotNull(later?.let { ItemWrapper.ActionLater(it) })
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = codeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Only the JourneyPlan type code gets a plan row; every other type, earlier and later
        // alike, shares the action layout.
        ItemWrapper.JourneyPlan::class.java.hashCode() -> ResultViewHolder(parent.inflate(R.layout.list_journey_planner_plan, false))
        else -> object : RecyclerView.ViewHolder(parent.inflate(R.layout.list_journey_planner_action, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ItemWrapper.JourneyPlan -> {
                // The index and count are taken among plans only, so in the example above the plan
                // in row 1 is index 0 of 2; equal plans share the first one's index.
                val plans = items.filterIsInstance<ItemWrapper.JourneyPlan>()
                // The fares flag is read on every bind, and only a true value shows fares.
                val showFares = mooseComponent().features()[ConfigFeatureKey.journeyPlannerFares] == true
                (holder as ResultViewHolder).bind(item.plan, searchDate, plans.indexOf(item), plans.size, showFares) { onItemClick(item) }
            }
            else -> ListJourneyPlannerActionBinding.bind(holder.itemView).action.apply {
                text = str(if (item is ItemWrapper.ActionEarlier) R.string.journey_planner_earlier else R.string.journey_planner_later)
                setOnClickListener { onItemClick(item) }
            }
        }
    }
}
