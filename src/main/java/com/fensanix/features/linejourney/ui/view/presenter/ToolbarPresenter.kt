/*
 * Styles the journey toolbar from a line's colours. When colours is null, the background and
 * foreground fall back to defaults. The title text passes through the application-wide
 * FEATURE_TITLE_PROCESSOR and is drawn in the foreground colour. The back arrow is built with the
 * same colour, so the icon and the text match.
 */
package com.fensanix.features.linejourney.ui.view.presenter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fensanix.api.features.common.Colours
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.moose.R

internal class ToolbarPresenter : Function4<Context, View, String, Colours?, Unit> {
    override fun invoke(context: Context, journeyToolbar: View, title: String, colours: Colours?) {
        val backgroundColour = colours.getBackgroundOrDefault(context)
        val foregroundColour = colours.getForegroundOrDefault(context)

        journeyToolbar.setBackgroundColor(backgroundColour)
        // The raw title is not shown directly; the processor's output is what appears.
        journeyToolbar.findViewById<TextView>(R.id.journey_line_title).text =
                BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(title)
        journeyToolbar.findViewById<TextView>(R.id.journey_line_title).setTextColor(foregroundColour)

        // The arrow is fetched with the foreground colour instead of keeping its default tint.
        journeyToolbar.findViewById<ImageView>(R.id.journey_toolbar_back).setImageDrawable(
                context.getDrawable(R.drawable.ic_arrow_back, foregroundColour)
        )
    }
}
