/*
 * Fills one row of the about list from an AboutItem. The three text views are looked up once when
 * the holder is created, and bind runs for each row it shows. bind sets the row id, the highlight,
 * the title and the optional description. When the item has a click listener, bind also installs a
 * handler that sends analytics and calls the adapter listener before running the item's listener.
 */
package com.bralelio.navigationdrawer.about.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralelio.R.id as IdRes
import com.bralelio.analytics.AnalyticsTracker
import com.bralelio.navigationdrawer.NavigationDrawerAnalytics
import com.bralelio.navigationdrawer.about.AboutAdapter
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.util.BoolUtils

class AboutItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView
    private val highlightView: TextView
    private val additionalInfoView: TextView

    /**
     * The lookups run once per holder, so each later bind only writes to these cached views.
     */
    init {
        titleView = itemView.findViewById<TextView>(IdRes.about_title)
        highlightView = itemView.findViewById<TextView>(IdRes.highlight)
        additionalInfoView = itemView.findViewById<TextView>(IdRes.about_additional_info)
    }

    fun bind(aboutItem: AboutItem, errorListener: AboutAdapter.Listener?) {
        itemView.id = aboutItem.id
        highlightView.setVisibility(BoolUtils.toVisibility(aboutItem.isHighlighted))

        titleView.text = aboutItem.title

        val description = aboutItem.description
        // Only a non-null empty description hides the line. A null description still shows the
        // view, with null text.
        if (description != null && description.isEmpty()) {
            additionalInfoView.visibility = View.GONE
        } else {
            additionalInfoView.visibility = View.VISIBLE
            additionalInfoView.text = aboutItem.description
        }

        // Holders are recycled, so this resets first. The row becomes clickable again only when
        // the current item has a listener.
        itemView.isClickable = false
        val clickListener = aboutItem.clickListener
        if (clickListener != null) {
            itemView.isClickable = true
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val actionId = aboutItem.id
                    // Pressing the row whose id is the sign-out id logs "Logout". Any other row
                    // logs its title.
                    val logMessage =
                        BoolUtils.select(actionId == IdRes.about_sign_out, "Logout", aboutItem.title)
                    AnalyticsTracker.logAboutItemPressed(itemView.context, logMessage)
                    NavigationDrawerAnalytics.trackAboutSelection(aboutItem.title, view.context)

                    // This runs on every press, after the analytics calls and before the item's
                    // own listener.
                    errorListener?.onWrongDateTime()

                    clickListener.onClick(view)

                    // After the listener has run, a selectable item with a non-empty route passes
                    // its bold-title flag and route to showError.
                    if (aboutItem.isSelectable) {
                        val screenName = aboutItem.route
                        if (screenName != null && !screenName.isEmpty()) {
                            errorListener?.showError(aboutItem.isTitleBold, aboutItem.route!!)
                        }
                    }
                }
            })
        }
    }
}
