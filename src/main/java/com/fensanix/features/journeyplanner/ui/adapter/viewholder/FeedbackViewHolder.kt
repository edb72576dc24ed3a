/*
 * Row with a button that opens the feedback form for the plan shown.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.features.journeyplanner.api.debugInfo
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.moose.databinding.ListJourneyPlannerPlanFeedbackBinding

/**
 * Invites feedback on a plan; the form gets the plan's steps and its search link.
 */
class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListJourneyPlannerPlanFeedbackBinding.bind(itemView)

    fun bind(steps: List<PlanStep>, searchHref: String) {
        // Each bind replaces the click listener, so a reused row sends the steps and search link
        // of its latest plan. The tap is tracked before the form opens, and the form is tagged
        // with a fixed screen name.
        binding.feedbackActionButton.setOnClickListener { view ->
            Tracker.tappedInlineFeedback(view.context)
            FeedbackUtils.openFeedbackForm(view.context, "JourneyPlannerPlanFragment", steps.debugInfo(searchHref))
        }
    }
}
