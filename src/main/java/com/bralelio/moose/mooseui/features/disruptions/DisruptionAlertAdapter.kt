/*
 * Lays out disruption alerts as one list: a header row, then the alerts active at referenceTime,
 * then a subheader and the alerts that start later, if there are any. The current and future
 * sections are filtered again from alerts on every access. getItemCount, getItemViewType and
 * onBindViewHolder therefore agree on positions only while alerts and referenceTime stay unchanged
 * between calls. When there are no active alerts, row 0 is an empty-state row instead of the
 * header.
 */
package com.bralelio.moose.mooseui.features.disruptions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.disruptions.viewholders.AlertViewHolder
import com.bralelio.moose.mooseui.features.disruptions.viewholders.BaseViewHolder
import com.bralelio.moose.mooseui.features.disruptions.viewholders.HeaderViewHolder
import com.bralelio.moose.mooseui.utils.filterActive
import com.bralelio.moose.mooseui.utils.filterFuture
import com.bralelio.util.inflate
import org.joda.time.DateTime

class DisruptionAlertAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter copies the new alerts into the existing list and redraws every row; changing
     * referenceTime alone triggers no redraw.
     */
    var alerts: ArrayList<DisruptionAlert> = arrayListOf()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    var referenceTime: DateTime = DateTime.now()

    val currentItems: ArrayList<DisruptionAlert>
        get() = alerts.filterActive(referenceTime)

    val futureItems: ArrayList<DisruptionAlert>
        get() = alerts.filterFuture(referenceTime)

    override fun getItemCount(): Int {
        val headerCount = 1
        val subheaderCount = if (futureItems.size == 0) {
            0
        } else {
            1
        }

        // For 2 current and 3 future alerts this gives 2 + 3 + 1 + 1 = 7 rows.
        return currentItems.size + futureItems.size + headerCount + subheaderCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        VIEW_TYPE_HEADER, VIEW_TYPE_SUBHEADER -> HeaderViewHolder(
            parent.inflate(R.layout.list_separator_title),
            this
        )
        VIEW_TYPE_CURRENT_ITEM, VIEW_TYPE_FUTURE_ITEM -> AlertViewHolder(
            parent.inflate(R.layout.list_disruption),
            this
        )
        VIEW_TYPE_EMPTY -> BaseViewHolder(parent.inflate(R.layout.list_disruption_empty_earlier), this)
        else -> BaseViewHolder(View(parent.context), this)
    }

    override fun getItemViewType(position: Int): Int {
        // The empty-state row takes the header's slot, so the offsets below still count one
        // leading row.
        if (currentItems.size == 0 && position == 0) {
            return VIEW_TYPE_EMPTY
        }

        val headerCount = 1

        // each section as its start position and size
        val currentItemsRange = arrayOf(headerCount, currentItems.size)
        val futureHeaderPosition = currentItemsRange[0] + currentItemsRange[1]
        val futureItemsRange = arrayOf(futureHeaderPosition + 1, futureItems.size)

        return when (position) {
            0 -> VIEW_TYPE_HEADER
            // With 2 current alerts this is row 3; when there are no future alerts it equals
            // getItemCount, so no row ever gets this type.
            futureHeaderPosition -> VIEW_TYPE_SUBHEADER
            in currentItemsRange[0] until futureHeaderPosition -> VIEW_TYPE_CURRENT_ITEM
            else -> VIEW_TYPE_FUTURE_ITEM
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_HEADER, VIEW_TYPE_SUBHEADER -> (holder as HeaderViewHolder).bindHeader(viewType)
            VIEW_TYPE_CURRENT_ITEM -> (holder as AlertViewHolder).bindAlert(currentItems[position - 1])
            // Subtracts the header, the subheader and the current section, so with 2 current
            // alerts row 5 maps to futureItems[1]; empty-state rows bind nothing.
            VIEW_TYPE_FUTURE_ITEM -> (holder as AlertViewHolder).bindAlert(futureItems[position - 2 - currentItems.size])
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_SUBHEADER = 2
        const val VIEW_TYPE_CURRENT_ITEM = 3
        const val VIEW_TYPE_FUTURE_ITEM = 4
        const val VIEW_TYPE_EMPTY = 5
    }
}
