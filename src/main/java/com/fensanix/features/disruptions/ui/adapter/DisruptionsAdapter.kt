/*
 * RecyclerView adapter that turns disruption alerts and a date into rows: a date filter row, an
 * optional notification prompt, an empty-state row, and headed sections of current and planned
 * alerts. setAlerts rebuilds the whole row list and redraws it. Taps on the date row go to the
 * listener from setDateSelect, and dismissing the prompt removes its row in place. Being
 * @FeatureScope, one adapter is shared within a component.
 */
package com.fensanix.features.disruptions.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.disruptions.ui.adapter.viewholder.DisruptionAlertViewHolder
import com.fensanix.features.disruptions.ui.adapter.viewholder.EmptyViewHolder
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListDisruptionsFilterBinding
import com.fensanix.moose.util.filterActive
import com.fensanix.moose.util.filterFuture
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.ui.viewholder.NotificationListPromptViewHolder
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.DateTime

/**
 * The disruptions in force on the chosen date, then those planned after it, under a date filter.
 */
@FeatureScope
class DisruptionsAdapter @Inject constructor(
    @Named("Moose") val features: Map<ConfigFeatureKey, Boolean>,
    private val notificationListPromptProvider: NotificationListPromptProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called when the user dismisses the notification prompt, before the provider is told and the
     * row is removed. It does nothing until set.
     */
    var dismissNotificationPrompt: () -> Unit = {}

    /**
     * Runs when the date row is tapped, and does nothing until setDateSelect replaces it.
     */
    private var dateSelect: () -> Unit = {}

    /**
     * View types are the item classes' hash codes.
     */
    sealed class ItemWrapper {
        data class DateFilter(val date: DateTime) : ItemWrapper()
        data object NotificationPrompt : ItemWrapper()
        data class HeadingItem(val title: String) : ItemWrapper()
        data class AlertItem(val alert: DisruptionAlert) : ItemWrapper()
        data object EmptyItem : ItemWrapper()
    }

    /**
     * The rows currently shown. setAlerts replaces them wholesale, and dismissing the prompt
     * shortens them by one.
     */
    private var items: List<ItemWrapper> = emptyList()

    fun setDateSelect(listener: () -> Unit) {
        dateSelect = listener
    }

    fun setAlerts(alerts: List<DisruptionAlert>, date: DateTime) {
        val active = alerts.filterActive(date)
        val planned = alerts.filterFuture(date)
        items = mutableListOf<ItemWrapper>().apply {
            add(ItemWrapper.DateFilter(date))
            // A missing flag counts as off, since only an explicit true passes.
            if (features[ConfigFeatureKey.personalisedTravelAlerts] == true && notificationListPromptProvider.shouldShowPrompt()) {
                add(ItemWrapper.NotificationPrompt)
            }
            // Example: no active and no planned alerts with the prompt off gives [DateFilter,
            // EmptyItem]. Two active alerts and none planned gives [DateFilter, HeadingItem,
            // AlertItem, AlertItem].
            if (active.isEmpty() && planned.isEmpty()) {
                add(ItemWrapper.EmptyItem)
            }
            if (active.isNotEmpty()) {
                add(ItemWrapper.HeadingItem(str(R.string.disruptions_current)))
                addAll(active.map { ItemWrapper.AlertItem(it) })
            }
            if (planned.isNotEmpty()) {
                add(ItemWrapper.HeadingItem(str(R.string.disruptions_planned)))
                addAll(planned.map { ItemWrapper.AlertItem(it) })
            }
        }
        // The rows are rebuilt from scratch, so every visible row is rebound rather than animated.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * onCreateViewHolder matches this code against each ItemWrapper class's hashCode, so codeOf
     * must return that value or creation falls into the exception branch.
     */
    override fun getItemViewType(position: Int) = codeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ItemWrapper.DateFilter::class.java.hashCode() ->
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.list_disruptions_filter)) {}
        ItemWrapper.NotificationPrompt::class.java.hashCode() ->
            notificationListPromptProvider.providePromptViewHolder(parent) ?: object : RecyclerView.ViewHolder(View(parent.context)) {}
        ItemWrapper.HeadingItem::class.java.hashCode() ->
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.list_separator_title)) {}
        ItemWrapper.AlertItem::class.java.hashCode() -> DisruptionAlertViewHolder(parent.inflate(R.layout.list_disruption_alert))
        ItemWrapper.EmptyItem::class.java.hashCode() -> EmptyViewHolder(parent.inflate(R.layout.list_disruption_empty))
        else -> throw IllegalArgumentException("Unhandled view type $viewType in ${javaClass.simpleName}")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // On dismiss, the prompt item is removed from items by value and the removal is reported
        // at the position it was bound at. The prompt is added at most once, so only that row
        // goes.
        when (val item = items[position]) {
            is ItemWrapper.DateFilter -> ListDisruptionsFilterBinding.bind(holder.itemView).apply {
                dateSelectDate.text = item.date.asDateDisplay()
                // dateSelect is read when the row is tapped, not when it is bound, so a listener
                // set later by setDateSelect is still used.
                dateSelectContainer.setOnClickListener { dateSelect() }
            }
            is ItemWrapper.NotificationPrompt -> (holder as? NotificationListPromptViewHolder)?.bind(dismiss = {
                dismissNotificationPrompt()
                notificationListPromptProvider.dismiss()
                items = items - item
                notifyItemRemoved(position)
            })
            is ItemWrapper.HeadingItem -> holder.itemView.findViewById<TextView>(R.id.title).text = item.title
            is ItemWrapper.AlertItem -> (holder as DisruptionAlertViewHolder).bind(item.alert)
            is ItemWrapper.EmptyItem -> (holder as EmptyViewHolder).bind(notificationListPromptProvider)
        }
    }
}
