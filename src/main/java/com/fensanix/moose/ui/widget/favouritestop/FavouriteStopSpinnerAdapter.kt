/*
 * Feeds a Spinner with favourite stops, using the widget_list_favourite_stop layout for both the
 * closed selection and every drop-down row. getView and getDropDownView both hand off to
 * getCustomView. That method inflates a fresh row, fills in the stop's common name, its stand
 * indicator and the lines that serve it, and returns the row.
 */
package com.fensanix.moose.ui.widget.favouritestop

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.R
import com.fensanix.moose.view.LineListView

class FavouriteStopSpinnerAdapter constructor(private val activity: Activity, resource: Int, items: List<Stop>)
    : ArrayAdapter<Stop>(activity, resource, items) {

    private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    /**
     * convertView is never passed in, so every call inflates a new row instead of reusing an old
     * one.
     */
    private fun getCustomView(position: Int, parent: ViewGroup): View {

        // Passing parent with attachToRoot false gives the row layout params from parent without
        // adding it there; the spinner attaches the returned view itself.
        val view = inflater.inflate(R.layout.widget_list_favourite_stop, parent, false)

        val stopName = view.findViewById<TextView>(R.id.stop_name)
        val stopIndicator = view.findViewById<TextView>(R.id.stand_indicator)
        val linesServed = view.findViewById<LineListView>(R.id.lines_served)

        // A null item at a position the spinner asked for counts as a broken state, so this fails
        // at once instead of showing an empty row.
        val stop = getItem(position) ?: throw IllegalStateException("Favourite stop is null")

        stopName.text = stop.commonName
        stopIndicator.setTextWithVisibility(stop.indicator)
        linesServed.lines = stop.links.lines
        // If no lines serve the stop, the line list is set to GONE so it takes no space. For
        // example, a stop with an empty links.lines shows only its name and indicator.
        linesServed.visibility = if (stop.links.lines.isEmpty()) View.GONE else View.VISIBLE

        return view
    }
}
