/*
 * Sets up the journey list once. It gives the RecyclerView its adapter, a default item animator
 * and a vertical linear layout manager, and it starts with the restriction button hidden.
 */
package com.fensanix.features.linejourney.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.linejourney.ui.adapter.LineJourneyListAdapter
import com.fensanix.framework.util.context
import com.fensanix.moose.databinding.FragmentJourneyListBinding

internal class LineJourneyUiPresenter : Function2<FragmentJourneyListBinding, LineJourneyListAdapter, Unit> {
    override fun invoke(binding: FragmentJourneyListBinding, adapter: LineJourneyListAdapter) {
        binding.run {
            visits.adapter = adapter
            visits.itemAnimator = DefaultItemAnimator()
            // The state presenter casts this layout manager to LinearLayoutManager, so this setup
            // must run before any state is applied.
            visits.layoutManager = LinearLayoutManager(binding.context)
            restrictionInfoFab.root.visibility = View.GONE
        }
    }
}
