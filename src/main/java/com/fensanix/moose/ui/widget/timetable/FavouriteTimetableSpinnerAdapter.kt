/*
 * Spinner adapter that shows favourite timetable lines as rows with a line badge, a description
 * and, when the operatorNames feature is on, the operator name. Both the selected view and the
 * drop-down rows are built by getCustomView, which inflates a new row on every call and ignores
 * convertView.
 */
package com.fensanix.moose.ui.widget.timetable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fensanix.api.features.network.lines.Line
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.view.LineTextView

class FavouriteTimetableSpinnerAdapter(context: Context, resource: Int, items: List<Line>) : ArrayAdapter<Line>(context, resource, items) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Read once when the adapter is created, so later flag changes don't affect this adapter.
     */
    private val showOperatorNames: Boolean = mooseComponent().features()[ConfigFeatureKey.operatorNames] == true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.widget_list_favourite_timetable, parent, false)

        val lineTitle = rowView.findViewById<LineTextView>(R.id.line_title)
        val lineDescription = rowView.findViewById<TextView>(R.id.line_description)
        val lineOperator = rowView.findViewById<TextView>(R.id.line_operator)

        // A null item throws instead of rendering an empty row.
        val line: Line = this.getItem(position) ?: throw IllegalStateException("Favourite line is null")

        // The badge gets the line itself followed by its linked lines, e.g. a line with two links
        // shows three entries.
        val lines = arrayListOf(line).apply { addAll(line.links.lines) }
        lineTitle.lines = lines
        // Hidden first so the operator stays gone whenever the flag is off.
        lineOperator.visibility = View.GONE

        if (showOperatorNames) lineOperator.setTextWithVisibility(line.operatorName)

        lineDescription.setTextWithVisibility(line.description)

        return rowView
    }
}
