/*
 * Fills a line's toolbar from the line, its current disruption alerts and its favourite flag. Each
 * view's visibility is set both ways on every call, so a later call with new data hides what no
 * longer applies.
 */
package com.fensanix.features.timetables.ui.view.presenter

import android.view.View
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.lines.Line
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.IncludeLineToolbarBinding
import javax.inject.Inject

/**
 * The line's own toolbar over its timetable: its name and colours, brand logo, disruption alert
 * and favourite star.
 */
class TimetableToolbarPresenter @Inject constructor(
    private val picassoDelegate: PicassoDelegate
) : (IncludeLineToolbarBinding, Line, List<DisruptionAlert>, Boolean) -> Unit {

    override fun invoke(toolbar: IncludeLineToolbarBinding, line: Line, disruptions: List<DisruptionAlert>, favourite: Boolean) = with(toolbar) {
        val context = root.context
        timetableToolbar.setBackgroundColor(line.colors.getBackgroundOrDefault(context))
        timetableLineTitle.text = line.longNameWithLinkedLines
        timetableLineTitle.setTextColor(line.colors.getForegroundOrDefault(context))

        val logo = line.embeds.brand?.links?.logo?.href
        // An absent or empty logo link hides the view, and only a non-empty link is passed to
        // Picasso.
        timetableLogo.visibility = if (logo.isNullOrEmpty()) View.GONE else View.VISIBLE
        logo?.takeIf { it.isNotEmpty() }?.let { picassoDelegate.loadImage(it, timetableLogo, resize = false) }

        // The icon shows for one or more disruptions. A tap passes the whole list to the
        // disruptions module and does nothing if no such module is registered.
        alertIcon.visibility = if (disruptions.isEmpty()) View.GONE else View.VISIBLE
        alertIcon.setOnClickListener {
            frameworkComponent().uiModules()
                .filterIsInstance<DisruptionsUiModule>()
                .firstOrNull()
                ?.createViewDisruptionIntentForDisruptionAlert(it.context, disruptions)
                ?.launch(it.context)
        }

        timetableFavourite.visibility = View.VISIBLE
        // The icon and content description both follow the flag, so a favourite line is described
        // with the unfavourite string.
        timetableFavourite.setImageDrawable(
            resolveDrawable(if (favourite) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off, context)
        )
        timetableFavourite.contentDescription =
            str(if (favourite) R.string.content_description_unfavourite else R.string.content_description_favourite)
    }
}
