/*
 * Fills the feedback row's title from string resources and opens the feedback form when the button
 * is tapped.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListTopupsFeedbackBinding

/**
 * The row at the end of the topups that asks for feedback on buying tickets.
 */
class TicketFeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupsFeedbackBinding.bind(itemView)

    fun bind() {
        binding.feedbackTitle.text = str(R.string.topups_feedback_title)
        binding.feedbackButton.setOnClickListener {
            // The screen name sent with the form is the fixed text "TopupsListFragment", whichever
            // screen shows this row. The subject string is resolved at tap time.
            FeedbackUtils.openFeedbackForm(it.context, "TopupsListFragment", str(R.string.topups_feedback_subject))
        }
    }
}
