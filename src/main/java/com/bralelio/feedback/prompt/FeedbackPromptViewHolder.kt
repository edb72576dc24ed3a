/*
 * Drives an inline feedback card inside a RecyclerView row as a two-stage flow. bind() resets the
 * card to its first stage and logs that it was shown: three sentiment buttons and a not-now
 * button. Negative and neutral lead to a give-feedback stage, and positive leads to a rate-the-app
 * stage. Both second stages reuse one action button and replace its listener. Each final button
 * calls actionComplete and writes the outcome to FeedbackPromptPreferences, which decides through
 * shouldShowPrompt whether the prompt appears again.
 */
package com.bralelio.feedback.prompt

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.R
import com.bralelio.analytics.AnalyticsTracker
import com.bralelio.feedback.FeedbackTracker
import com.bralelio.feedback.ReferralTracker
import com.bralelio.feedback.inline.FeedbackPromptPreferences
import com.bralelio.util.ActivityHelper
import com.bralelio.util.BoolUtils

/**
 * actionComplete runs from each of the three final actions (not now, rate, give feedback), but
 * never from the sentiment buttons, which only switch stages.
 */
open class FeedbackPromptViewHolder(itemView: View, val actionComplete: () -> Unit) : RecyclerView.ViewHolder(itemView) {

    private var prompt = itemView.findViewById<TextView>(R.id.feedback_prompt)
    private var buttonLayout1 = itemView.findViewById<LinearLayout>(R.id.feedback_button_layout1)
    private var negativeButton = itemView.findViewById<Button>(R.id.feedback_negative_button)
    private var neutralButton = itemView.findViewById<Button>(R.id.feedback_neutral_button)
    private var positiveButton = itemView.findViewById<Button>(R.id.feedback_positive_button)
    private var buttonLayout2 = itemView.findViewById<LinearLayout>(R.id.feedback_button_layout2)
    private var notNowButton = itemView.findViewById<Button>(R.id.feedback_not_now_button)
    private var actionButton = itemView.findViewById<Button>(R.id.feedback_action_button)
    private var shadow = itemView.findViewById<View>(R.id.shadow)
    /**
     * Lazy, so the preferences object is only built on the first final click, using the row's
     * context.
     */
    private val preferences by lazy { FeedbackPromptPreferences(itemView.context) }

    /**
     * This is only read inside bind(), so calling setShowShadow after bind() changes nothing until
     * the next bind.
     */
    private var showShadow = false

    fun bind() {
        AnalyticsTracker.logInlineFeedbackShown(itemView.context)
        FeedbackTracker.trackPromptDisplayed(itemView.context, ActivityHelper.getScreenName(itemView.context))

        prompt.text = itemView.context.getString(R.string.feedback_prompt_initial,
                itemView.context.getString(R.string.app_name))
        // Both layouts are reset on every bind. A recycled holder may still be showing the second
        // stage from an earlier use.
        buttonLayout1.visibility = View.VISIBLE
        buttonLayout2.visibility = View.GONE
        shadow.visibility = BoolUtils.toVisibility(showShadow)

        negativeButton.setOnClickListener { view ->
            AnalyticsTracker.logInlineFeedbackNegative(view.context)
            FeedbackTracker.trackNegative(view.context, ActivityHelper.getScreenName(view.context))
            showGiveFeedbackPrompt()
        }

        neutralButton.setOnClickListener { view ->
            AnalyticsTracker.logInlineFeedbackNeutral(view.context)
            FeedbackTracker.trackNeutral(view.context, ActivityHelper.getScreenName(view.context))
            showGiveFeedbackPrompt()
        }

        positiveButton.setOnClickListener { view ->
            AnalyticsTracker.logInlineFeedbackPositive(view.context)
            FeedbackTracker.trackPositive(view.context, ActivityHelper.getScreenName(view.context))
            showRatePrompt()
        }

        notNowButton.setOnClickListener { view ->
            AnalyticsTracker.logInlineFeedbackNotNow(view.context)
            FeedbackTracker.trackNotNow(view.context, ActivityHelper.getScreenName(view.context))
            actionComplete()
            // This stores the current time, so shouldShowPrompt stays false until 168 hours have
            // passed.
            preferences.recordNotNow()
        }
    }

    fun setShowShadow(shouldShowShadow: Boolean) {
        showShadow = shouldShowShadow
    }

    /**
     * Show the prompt requesting the user rate the app.
     */
    private fun showRatePrompt() {
        buttonLayout1.visibility = View.GONE
        buttonLayout2.visibility = View.VISIBLE
        prompt.setText(R.string.feedback_prompt_rate)
        actionButton.setText(R.string.feedback_action_rate_button)
        // The listener is replaced each time a stage is shown, so the shared action button always
        // runs the action of the last stage displayed.
        actionButton.setOnClickListener { view ->
            AnalyticsTracker.logOpenedExternalApp(view.context)
            FeedbackTracker.trackGooglePlayOpened(view.context, ActivityHelper.getScreenName(view.context))
            // This sets LEFT_RATING, after which shouldShowPrompt returns false no matter how much
            // time passes.
            preferences.recordLeft(true)
            actionComplete()
            ActivityHelper.openGooglePlay(view.context)
        }
    }

    /**
     * Show the prompt requesting the user give feedback.
     */
    private fun showGiveFeedbackPrompt() {
        buttonLayout1.visibility = View.GONE
        buttonLayout2.visibility = View.VISIBLE
        prompt.setText(R.string.feedback_prompt_feedback)
        actionButton.setText(R.string.feedback_action_give_feedback_button)
        actionButton.setOnClickListener { view ->
            AnalyticsTracker.logInlineButtonPress(view.context)
            FeedbackTracker.trackFormOpened(view.context, ActivityHelper.getScreenName(view.context))
            // Passing false sets LEFT_FEEDBACK. It also stops future prompts, just as a rating
            // does.
            preferences.recordLeft(false)
            actionComplete()
            ReferralTracker.sendReferral(itemView.context, ActivityHelper.getScreenName(view.context), "")
        }
    }
}
