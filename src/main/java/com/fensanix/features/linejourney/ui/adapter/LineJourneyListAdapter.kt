/*
 * RecyclerView adapter listing the stop visits of one LineJourney. Rows are read from journey on
 * every access, so assigning a new journey replaces the whole list. The starting and selected
 * stops are matched by stop href. Changing selectedStopHref sends payloads that swap only the
 * fonts of the old and new rows instead of fully rebinding them.
 */
package com.fensanix.features.linejourney.ui.adapter

import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.fensanix.features.linejourney.ui.adapter.viewholder.LineStopViewHolder
import com.fensanix.features.linejourney.ui.viewmodel.LineJourney
import com.fensanix.features.linejourney.ui.viewmodel.LineStopVisit
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R

class LineJourneyListAdapter : RecyclerView.Adapter<LineStopViewHolder>() {

    var journey: LineJourney? = null
        set(value) {
            // Reassigning an equal journey skips notifyDataSetChanged, which would rebind every
            // row.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var onItemClick: (LineStopVisit) -> Unit = {}

    /**
     * A null journey yields an empty list, so getItemCount is 0.
     */
    private val items: List<LineStopVisit>
        get() = journey?.stopVisits ?: arrayListOf()

    var startingStopHref: String? = null

    // Payload true marks the newly selected stop, false the previously selected one
    var selectedStopHref: String? = null
        set(value) {
            // The old row is notified with false before the field changes, then the new row with
            // true.
            field?.let { previousHref -> notifyItemChanged(items.indexOfFirst { it.stop.href == previousHref }, false) }

            field = value
            notifyItemChanged(items.indexOfFirst { it.stop.href == value }, true)
        }

    override fun onBindViewHolder(holder: LineStopViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payload means a full bind, and the base implementation forwards it to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            if (payloads.indexOf(true) > -1) {
                ResourcesCompat.getFont(holder.itemView.context, R.font.medium).also {
                    holder.stopName.typeface = it
                    holder.visitTime.typeface = it
                }
            } else if (payloads.indexOf(false) > -1 && getStartingStopPosition() != position) {
                ResourcesCompat.getFont(holder.itemView.context, R.font.regular).also {
                    holder.stopName.typeface = it
                    holder.visitTime.typeface = it
                }
            }
        }
    }

    override fun onBindViewHolder(holder: LineStopViewHolder, position: Int) {
        val journey = journey ?: return

        val item = items[position]
        // With a single visit, start and end are both true, and the when picks START because it is
        // tested first.
        val start = position == 0
        val end = position == items.size - 1
        val isStartingStop = position == getStartingStopPosition()
        val isSelected = position == getSelectedVisitPosition()

        holder.bind(
            journey,
            item,
            when {
                start -> LineStopViewHolder.Position.START
                end -> LineStopViewHolder.Position.END
                else -> LineStopViewHolder.Position.MIDDLE
            },
            isStartingStop,
            isSelected
        )
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LineStopViewHolder(parent.inflate(R.layout.list_journey_visit))

    /**
     * An empty list gives 0, while a non-empty list with no matching href gives -1.
     */
    fun getStartingStopPosition() = if (items.isEmpty()) {
        0
    } else {
        items.firstOrNull { lineStopVisit -> lineStopVisit.stop.href == startingStopHref }?.let { lineStopVisit ->
            items.indexOf(lineStopVisit)
        } ?: -1
    }

    /**
     * Returns -1 when selectedStopHref is null or matches no stop.
     */
    fun getSelectedVisitPosition() = items.firstOrNull { it.stop.href == selectedStopHref }?.let {
        items.indexOf(it)
    } ?: -1

    override fun getItemCount() = items.size
}
