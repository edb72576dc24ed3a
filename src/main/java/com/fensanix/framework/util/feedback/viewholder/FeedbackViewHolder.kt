/*
 * Runs an inline feedback prompt inside a RecyclerView row. The first row offers negative,
 * neutral, positive and "not now" buttons, and the answer swaps in a second row whose single
 * action button either opens the store listing or the feedback form. bind stores the completion
 * callback and calls populate, which resets the rows and installs fresh listeners. ratingClick and
 * feedbackClick then rewrite the prompt and action button. Each tap is reported to Tracker, and
 * each final choice calls actionComplete and writes to FeedbackPromptPreferences.
 */
package com.fensanix.framework.util.feedback.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.R
import com.fensanix.framework.databinding.ListFeedbackBinding
import com.fensanix.framework.util.activityName
import com.fensanix.framework.util.openGooglePlay
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import com.google.android.material.button.MaterialButton

/**
 * The listeners read this property when tapped, not when installed, so a later bind changes which
 * callback runs.
 */
class FeedbackViewHolder(itemView: View, var actionComplete: () -> Unit = { }) : RecyclerView.ViewHolder(itemView) {

    private val bindings: ListFeedbackBinding = ListFeedbackBinding.bind(itemView)
    private var prompt: TextView = bindings.feedbackPrompt
    private var buttonLayout1: LinearLayout = bindings.feedbackButtonLayout1
    private var negativeButton: MaterialButton = bindings.feedbackNegativeButton
    private var neutralButton: MaterialButton = bindings.feedbackNeutralButton
    private var positiveButton: MaterialButton = bindings.feedbackPositiveButton
    private var buttonLayout2: LinearLayout = bindings.feedbackButtonLayout2
    private var notNowButton: MaterialButton = bindings.feedbackNotNowButton
    private var actionButton: MaterialButton = bindings.feedbackActionButton

    // Created lazily, on the first tap that records a choice.
    private val preferences by lazy { FeedbackPromptPreferences(itemView.context) }

    fun bind(actionComplete: () -> Unit = { }) {
        this.actionComplete = actionComplete
        populate()
    }

    // A recycled holder may still show the second row from an earlier tap, so the visibility is
    // reset here, and each call logs a new prompt impression.
    fun populate() {
        Tracker.showedFeedbackPrompt(itemView.context)
        prompt.text = str(R.string.dialog_value, str(R.string.app_name))

        buttonLayout1.visibility = View.VISIBLE
        buttonLayout2.visibility = View.GONE

        // Negative and neutral answers both lead to the feedback form; only the positive answer
        // leads to the rating request.
        negativeButton.setOnClickListener {
            Tracker.tappedFeedbackNegative((it as MaterialButton).context)
            feedbackClick()
        }

        neutralButton.setOnClickListener {
            Tracker.tappedFeedbackNeutral((it as MaterialButton).context)
            feedbackClick()
        }

        positiveButton.setOnClickListener {
            Tracker.tappedFeedbackPositive((it as MaterialButton).context)
            ratingClick()
        }

        // Closes the prompt without marking it completed and stores the dismissal date instead.
        notNowButton.setOnClickListener {
            Tracker.tappedFeedbackNotNow((it as MaterialButton).context)
            actionComplete()
            preferences.recordNotNowDate()
        }
    }

    private fun ratingClick() {
        buttonLayout1.visibility = View.GONE
        buttonLayout2.visibility = View.VISIBLE
        prompt.text = str(R.string.feedback_prompt_rate)
        actionButton.text = str(R.string.feedback_action_rate_button)
        // Replaces any listener set by feedbackClick. The flag is written as true before the
        // callback runs and the store opens.
        actionButton.setOnClickListener {
            Tracker.tappedOpenAppStore((it as MaterialButton).context)
            preferences.setCompletedFeedbackPrompt(true)
            actionComplete()
            it.context.openGooglePlay()
        }
    }

    private fun feedbackClick() {
        buttonLayout1.visibility = View.GONE
        buttonLayout2.visibility = View.VISIBLE
        prompt.text = str(R.string.help_us_improve)
        actionButton.text = str(R.string.yes_feedback)
        actionButton.setOnClickListener {
            Tracker.tappedInlineFeedback((it as MaterialButton).context)
            // Completion is stored as false here, unlike the rating path.
            preferences.setCompletedFeedbackPrompt(false)
            actionComplete()
            FeedbackUtils.openFeedbackForm(
                itemView.context, it.context.activityName(), "")
        }
    }
}
