/*
 * Binds a saved line row: a title built from the line and its linked lines, an optional
 * description, a colour bar and operator name controlled by AppModule settings, plus tap and
 * delete handlers. Each bind sets visibility in both branches, so a recycled row never keeps a
 * view shown or hidden from an earlier line. A row tap logs the selection and opens the line by
 * its self href; delete hands the line to the adapter's actionListener.
 */
package com.bralelio.moose.mooseui.features.favourites.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter
import com.bralelio.moose.mooseui.features.lines.single.LineActivity
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents
import com.bralelio.moose.mooseui.utils.LineColours
import com.bralelio.moose.mooseui.view.LineTextView

class LineViewHolder(itemView: View,
                     adapter: FavouritesAdapter) : FavouritesViewHolder(itemView, adapter) {

    fun bindLine(line: Line) {
        // The saved line comes first, followed by each line in its lineLinks, so a line with two
        // linked lines yields a three-item title list.
        val lines = arrayListOf(line)
        line.lineLinks.lines.forEach { lines.add(it) }
        itemView.findViewById<LineTextView>(R.id.line_title).lines = lines
        itemView.findViewById<TextView>(R.id.line_description).apply {
            if (line.lineDescription.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            text = line.lineDescription
        }

        // The bar shows only when colours are enabled and the colour bar is not hidden; either
        // setting on its own is enough to hide it.
        if (AppModule.getInstance().showLineColours() && !AppModule.getInstance().hideLineColourBar) {
            itemView.findViewById<View>(R.id.line_color)
                    .setBackgroundColor(
                            LineColours.getLineAccentColor(itemView.context, line))
            itemView.findViewById<View>(R.id.line_color).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.line_color).visibility = View.GONE
        }


        //line operator name view
        val operator = line.operatorName
        val operatorTextView = itemView.findViewById<TextView>(R.id.line_operator)
        // Comparing the safe call with true treats a null operator name the same as an empty one,
        // and both hide the view.
        if (AppModule.getInstance().showOperatorNames() && operator?.isNotEmpty() == true) {
            operatorTextView.text = line.operatorName
            operatorTextView.visibility = View.VISIBLE
        } else {
            operatorTextView.visibility = View.GONE
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AnalyticsEvents.logLineSelected(itemView.context, line)
                LegacyAnalyticsEvents.trackSavedLineSelected(line.buildDisplayTitle(), view.context)
                view.context.startActivity(
                        LineActivity.createHrefIntent(
                                view.context,
                                line.lineLinks.self.href))
            }
        })

        itemView.findViewById<ImageView>(R.id.delete_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        adapter.actionListener(view.context, line)
                    }
                })
    }
}
