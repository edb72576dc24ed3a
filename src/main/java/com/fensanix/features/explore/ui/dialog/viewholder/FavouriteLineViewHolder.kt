/*
 * Fills one row of a favourite-lines list from a Line and lets the user toggle that line's
 * favourite state. populate shows the line with its linked lines, plus detail, routes and, when
 * the operatorNames feature is on, the operator name; the adapter's current filter text is
 * highlighted in each. It sets the favourite icon, tinted with the line's foreground colour, and a
 * matching accessibility label. Tapping the row sends a tracking event and then calls the
 * adapter's favouriteCallback with the opposite state.
 */
package com.fensanix.features.explore.ui.dialog.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.lines.Line
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.ui.dialog.adapter.FavouriteLinesAdapter
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.getVectorDrawable
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListFavouriteLineBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.MooseTracker

class FavouriteLineViewHolder(
    var favouriteLinesAdapter: FavouriteLinesAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read once when the holder is built, so a later change to the flag does not reach rows that
     * already exist.
     */
    private val showOperatorNames = mooseComponent().features()
        .get(ConfigFeatureKey.operatorNames) == true

    private val binding = ListFavouriteLineBinding.bind(itemView)

    private val lineText = binding.lineText
    private val favourite = binding.favouriteIcon
    private val lineRoutes = binding.lineRoutes
    private val lineDetail = binding.lineDetail
    private val operator = binding.lineOperator

    fun populate(line: Line, isFavourite: Boolean) {
        // The given line comes first, followed by every line from its links, and all of them go to
        // lineText together.
        val allLines = arrayListOf<Line>().apply {
            add(line)
            addAll(line.links.lines)
        }

        lineText.showAlertIcon = false
        lineText.lines = allLines
        lineDetail.setTextWithVisibility(line.detail)
        lineDetail.highlight(favouriteLinesAdapter.filter)
        lineRoutes.text = line.description
        lineRoutes.highlight(favouriteLinesAdapter.filter)

        val color = line.colors.getForegroundOrDefault(favourite.context)
        // Hidden first so that a recycled row keeps no operator text from an earlier line while
        // the feature is off.
        operator.visibility = View.GONE
        if (showOperatorNames) {
            operator.setTextWithVisibility(line.operatorName)
            operator.highlight(favouriteLinesAdapter.filter)
        }

        // Both icon states get the line's foreground colour, so only the drawable changes with
        // isFavourite.
        favourite.setImageDrawable(
            if (isFavourite) favourite.context.getVectorDrawable(R.drawable.ic_favourite_on, color)
            else favourite.context.getVectorDrawable(R.drawable.ic_favourite_off, color)
        )
        favourite.contentDescription = favourite.context.getString(
            if (isFavourite) R.string.access_remove_fav_timetable
            else R.string.access_add_fav_timetable
        )

        // The listener is replaced on each populate, so it captures this row's line and state; a
        // row shown as favourite calls back with (line, false).
        itemView.setOnClickListener {
            MooseTracker.tappedFavouriteLine(itemView.context, line)
            favouriteLinesAdapter.favouriteCallback.invoke(line, !isFavourite)
        }
    }

}
