/*
 * Binds one navigation drawer entry to its row view and wires up its tap. bind sets every view
 * property on each call, showing or hiding the highlight label, icon and extra icon both ways,
 * because a recycled holder otherwise keeps the previous entry's state. The activeClass passed in
 * marks the selected row and also decides whether a tap does anything beyond notifying the
 * listener.
 */
package com.bralelio.navigationdrawer.drawer

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.R
import com.bralelio.analytics.AnalyticsTracker
import com.bralelio.navigationdrawer.NavigationDrawerAnalytics
import com.bralelio.util.BoolUtils
import com.bralelio.util.DrawableUtils
import java.util.Locale

class NavItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val background: RelativeLayout = itemView.findViewById(R.id.bg)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val highlight: TextView = itemView.findViewById(R.id.highlight)
    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val extraIcon: ImageView = itemView.findViewById(R.id.extra_icon)

    fun bind(id: Int, item: NavigationDrawerItem, activeClass: Class<*>?, listener: NavigationDrawerAdapter.NavigationDrawerListener?) {
        itemView.id = id
        background.background = ContextCompat.getDrawable(itemView.context, item.backgroundRes)

        name.setTextColor(DrawableUtils.getTextStyleColor(itemView.context, item.textStyleRes, R.color.passenger_dark_primary_text))
        highlight.visibility = BoolUtils.toVisibility(item.isHighlighted)


        // Locale.US keeps the case mapping independent of the device language.
        val title = if (itemView.context.resources.getBoolean(R.bool.navigation_drawer_all_caps)) {
            item.title.toUpperCase(Locale.US)
        } else {
            item.title
        }

        name.text = title


        // An iconRes of -1 means the entry has no icon.
        if (item.iconRes != -1) {
            icon.visibility = View.VISIBLE
            val iconColor = item.resolveColor(itemView.context)
            // The icon colour comes from the item itself, while the extra icon below uses the
            // item's secondary text colour resource.
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.context, item.iconRes, iconColor))
        } else {
            icon.visibility = View.GONE
        }

        if (item.extraIconRes != -1) {
            extraIcon.visibility = View.VISIBLE
            val extraIconColor = ContextCompat.getColor(itemView.context, item.secondaryTextColor)
            extraIcon.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.context, item.extraIconRes, extraIconColor))
            extraIcon.contentDescription = item.extraIconDescription
        } else {
            extraIcon.visibility = View.GONE
        }

        // Equality on class marks the entry for the current screen; a null activeClass selects
        // only items whose activity is null.
        itemView.isSelected = activeClass == item.activity
        // The listener is notified on every tap, even on the current screen's entry. Only a
        // different destination logs analytics and runs the item's action, 100 ms later.
        background.setOnClickListener { view ->
            listener?.onItemSelected()
            if (activeClass != item.activity) {
                Handler().postDelayed({
                    AnalyticsTracker.logNavigationItemPressed(itemView.context, item.title)
                    NavigationDrawerAnalytics.trackDrawerSelection(item.title, view.context)
                    item.action()
                }, 100)
            }
        }
    }
}
