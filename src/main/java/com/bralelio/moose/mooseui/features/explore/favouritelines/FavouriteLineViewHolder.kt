/*
 * Binds one row of the favourite-lines list. The line and its linked lines go to a LineTextView,
 * and the line description goes underneath. The favourite icon is tinted according to the featureG
 * flag, and its drawable and accessibility text follow the isFavourite value passed in. A tap logs
 * an analytics event and sends the requested new state to the adapter's lineToggleListener, so the
 * adapter, not the holder, changes the data and binds the row again.
 */
package com.bralelio.moose.mooseui.features.explore.favouritelines

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.moose.mooseui.features.explore.favouritelines.adapter.FavouriteLinesAdapter
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LineColours
import com.bralelio.moose.mooseui.view.LineTextView
import com.bralelio.util.DrawableUtils

class FavouriteLineViewHolder(val favouriteLinesAdapter: FavouriteLinesAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val lineText: LineTextView = itemView.findViewById(R.id.line_text)
    private val favourite: ImageView = itemView.findViewById(R.id.favourite_icon)
    private val lineRoutes: TextView = itemView.findViewById(R.id.line_routes)

    fun bind(line: Line, isFavourite: Boolean) {
        // The bound line comes first, followed by every line from its lineLinks, so the text view
        // shows the line together with its linked lines.
        val linesWrapper = ArrayList<Line>()
        linesWrapper.add(line)
        linesWrapper.addAll(line.lineLinks.lines)

        lineText.showAlertIcon = false
        lineText.lines = linesWrapper
        lineRoutes.text = line.lineDescription

        val textColor =
            if (AppModule.getInstance().featureG) {
                LineColours.getLineTertiaryColor(favourite.context, line)
            } else {
                LineColours.getLineTextColor(favourite.context, line)
            }

        val icon = if (isFavourite) {
            DrawableUtils.getVectorDrawable(
                favourite.context,
                R.drawable.ic_favourite_on,
                textColor
            )
        } else {
            DrawableUtils.getVectorDrawable(
                favourite.context,
                R.drawable.ic_favourite_off,
                textColor
            )
        }

        favourite.setImageDrawable(icon)
        favourite.contentDescription = favourite.context.getString(
            if (isFavourite) R.string.content_description_remove_favourite_timetable
            else R.string.content_description_add_favourite_timetable
        )

        // The listener captures isFavourite from this bind, so every tap sends its inverse until
        // the adapter binds this holder again; only that rebind changes the icon and the value
        // sent.
        itemView.setOnClickListener {
            AnalyticsEvents.logLineFavouriteViewed(itemView.context, line)

            favouriteLinesAdapter.lineToggleListener(
                line,
                !isFavourite
            )
        }
    }
}
