/*
 * Feeds a sectioned RecyclerView list of departures followed by one spacer row. setStopVisits
 * replaces the data and refreshes the list, and getSections hands the base adapter the visits plus
 * a single placeholder item. View type 0 gets a departure row, and any other type gets a title row
 * with blank text.
 */
package com.bralelio.moose.watchapi.departures

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.watchapi.viewholders.DepartureViewHolder
import com.bralelio.moose.watchapi.viewholders.TitleViewHolder
import com.bralelio.ui.SectionedAdapter
import com.bralelio.util.inflate2

class StopVisitAdapter : SectionedAdapter<RecyclerView.ViewHolder>() {

    private var stopVisits = ArrayList<StopVisit>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until the next call.
     */
    fun setStopVisits(value: ArrayList<StopVisit>) {
        stopVisits.clear()
        stopVisits.addAll(value)
        notifyDataSetChanged()
    }

    override fun getSections(): ArrayList<ArrayList<out Any>> {
        return arrayListOf(stopVisits, arrayListOf("spacer"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> DepartureViewHolder(parent.inflate2(R.layout.list_departure))
            else -> TitleViewHolder(parent.inflate2(R.layout.list_spacer))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DepartureViewHolder -> holder.bind(getItem(position) as StopVisit)
            is TitleViewHolder -> holder.setTitle("")
        }
    }
}
