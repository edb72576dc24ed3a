/*
 * A Module that stays visible until TermsPreferences records the terms as accepted, and whose
 * launch intent opens TermsAcceptanceActivity; start and stop do nothing. Its companion builds an
 * about-menu item that opens TermsActivity when clicked.
 */
package com.bralelio.termsui.requirements

import android.content.Context
import android.content.Intent
import android.view.View
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.navigationdrawer.about.AboutItem.ItemType
import com.bralelio.termsui.TermsAcceptanceActivity
import com.bralelio.termsui.TermsActivity
import com.bralelio.termsui.preferences.TermsPreferences
import com.bralelio.ui.Module
import com.bralelio.user.R

class TermsRequirement(priority: Int, context: Context) : Module(priority, context) {

    override fun start() {

    }

    override fun getLaunchIntent() = Intent(context, TermsAcceptanceActivity::class.java)

    /**
     * Preferences are read again on every call, so visibility changes as soon as acceptance is
     * stored.
     */
    override fun isVisible() = !TermsPreferences(context).isTermsAccepted

    override fun stop() {

    }

    companion object {

        /**
         * Terms and conditions menu item
         */
        @JvmStatic
        fun createTermsItem(context: Context): AboutItem {
            return AboutItem(
                type = ItemType.Item,
                title = context.getString(R.string.about_terms_and_conditions),
                clickListener = View.OnClickListener {
                    val intent = Intent(context, TermsActivity::class.java)
                    // Android requires NEW_TASK when startActivity is called from a Context that
                    // is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                })
        }
    }
}
