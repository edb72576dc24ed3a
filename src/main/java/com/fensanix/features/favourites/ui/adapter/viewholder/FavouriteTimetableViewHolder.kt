/*
 * Binds one favourite line to a list row and wires its tap and delete actions. The title shows the
 * line followed by its linked lines. Description and detail go through setTextWithVisibility. The
 * operator name is shown only when the adapter's operatorNames flag is on and a name exists. A row
 * tap is tracked and may open the line's timetable through a registered TimetablesUiModule, while
 * the delete button hands the line to the adapter's onDeleteListener.
 */
package com.fensanix.features.favourites.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fensanix.api.features.network.lines.Line
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.features.timetables.di.TimetablesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.databinding.ListFavouriteTimetableBinding
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.view.LineTextView

class FavouriteTimetableViewHolder(itemView: View, adapter: FavouritesAdapter) : FavouriteViewHolder(itemView, adapter) {

    private val binding = ListFavouriteTimetableBinding.bind(itemView)
    private val lineTitle: LineTextView = binding.lineTitle
    private val lineDetail: TextView = binding.lineDetail
    private val lineDescription: TextView = binding.lineDescription
    private val lineOperator: TextView = binding.lineOperator
    private val deleteButton: ImageView = binding.deleteButton

    fun bind(line: Line) {
        // The line itself goes first so the title list always has at least one entry; a line with
        // two linked lines gives a list of three.
        val lines = ArrayList<Line>()
        lines.add(line)
        lines.addAll(line.links.lines)
        lineTitle.lines = lines

        lineDescription.setTextWithVisibility(line.description)
        lineDetail.setTextWithVisibility(line.detail)
        // Comparing with true treats a missing flag key, which reads as null, as disabled.
        if (adapter.features[ConfigFeatureKey.operatorNames] == true && !line.operatorName.isNullOrEmpty()) {
            lineOperator.text = line.operatorName
            lineOperator.visibility = View.VISIBLE
        } else {
            // Hiding explicitly matters because rows are recycled, and a previous bind may have
            // made this view visible.
            lineOperator.visibility = View.GONE
        }

        // Listeners are set again on every bind so they capture the current line, not one from an
        // earlier bind of this recycled row.
        itemView.setOnClickListener {
            MooseTracker.tappedSingleLine(it.context, line)
            val timetable = line.links.timetable
            // With no timetable link the tap is only tracked and nothing opens.
            timetable?.let {
                val modules = frameworkComponent().uiModules()
                // The first registered TimetablesUiModule is used; if none is registered the tap
                // opens nothing.
                val timetableModule: TimetablesUiModule? = modules.filterIsInstance<TimetablesUiModule>().firstOrNull()
                timetableModule?.let {
                    val intent = it.createTimetableIntent(itemView.context, timetable.href, line.id)
                    // The module may return no intent, in which case nothing is launched.
                    intent?.launch(itemView.context)
                }
            }
        }

        deleteButton.setOnClickListener {
            adapter.onDeleteListener.invoke(it.context, line)
        }
    }
}
