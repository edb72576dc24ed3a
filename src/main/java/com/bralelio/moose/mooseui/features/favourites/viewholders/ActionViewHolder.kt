/*
 * Binds a favourites list row that shows a single button for an action code, and uses the same
 * code to pick both the button's label and the activity it opens. bindAction sets the text and
 * attaches an ActionClickListener carrying the code, which builds an Intent when the button is
 * tapped.
 */
package com.bralelio.moose.mooseui.features.favourites.viewholders

import android.content.Intent
import android.view.View
import android.widget.Button
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.explore.ExploreActivity
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity

class ActionViewHolder(itemView: View,
                       adapter: FavouritesAdapter) : FavouritesViewHolder(itemView, adapter) {

    fun bindAction(type: Int) {
        val button = itemView.findViewById<Button>(R.id.action)
        // Codes 4, 5 and 6 pick the timetables, stops and journey labels; any other code leaves
        // the button blank.
        val text = when (type) {
            4 -> itemView.resources.getString(R.string.favourites_action_view_timetables)
            5 -> itemView.resources.getString(R.string.favourites_action_view_stops)
            6 -> itemView.resources.getString(R.string.favourites_action_view_journey)
            else -> ""
        }
        button.text = text

        itemView.findViewById<Button>(R.id.action).setOnClickListener(ActionClickListener(type))
    }

    private class ActionClickListener(private val action: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            val context = view.context
            val intent = Intent(context, when (action) {
                4 -> LinesActivity::class.java
                5 -> ExploreActivity::class.java
                6 -> JourneyPlannerActivity::class.java
                else -> null
            })

            // For code 5, CLEAR_TOP reuses an ExploreActivity already in the task and finishes the
            // activities above it, instead of stacking another copy.
            if (action == 5) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            view.context.startActivity(intent)
        }

    }

}
