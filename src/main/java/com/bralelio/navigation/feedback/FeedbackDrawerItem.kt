/*
 * Builds the navigation drawer entry that opens the external feedback form through
 * ReferralTracker. The Module lifecycle methods do nothing here.
 */
package com.bralelio.navigation.feedback

import android.content.Context
import com.bralelio.R
import com.bralelio.feedback.ReferralTracker
import com.bralelio.navigationdrawer.drawer.NavigationDrawerItem
import com.bralelio.ui.Module

class FeedbackDrawerItem(priority: Int, context: Context) : Module(priority, context) {

    companion object {
        /**
         * Creates the "Feedback" item for the navigation drawer
         */
        @JvmStatic
        fun createFeedbackItem(context: Context): NavigationDrawerItem {
            val feedbackItem = NavigationDrawerItem()
            // The priority is fixed at 998 and does not use the class's constructor priority,
            // because this static factory builds a separate item.
            feedbackItem.priority = 998
            feedbackItem.iconRes = R.drawable.ic_nav_feedback
            feedbackItem.extraIconRes = R.drawable.ic_nav_external_link
            feedbackItem.extraIconDescription = context.getString(R.string.content_description_external_link)
            feedbackItem.title = context.getString(R.string.give_feedback_navigation_menu)
            // The lambda keeps the given context and sends the referral "NavigationDrawer", with
            // the additional text left at its empty default.
            feedbackItem.action = {
                ReferralTracker.sendReferral(context, "NavigationDrawer")
            }

            return feedbackItem
        }
    }

    override public fun start() {
    }

    override fun stop() {
    }
}
