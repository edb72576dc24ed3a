/*
 * Binds the table's top-left corner cell, which shows an expand or close indicator. The background
 * and the icon's colour both come from one Colours value, with defaults resolved from the context,
 * so the icon is drawn in the corner's foreground colour.
 */
package com.fensanix.features.timetables.ui.adapter.viewholder

import android.view.View
import com.cleveroad.adaptivetablelayout.ViewHolderImpl
import com.fensanix.api.features.common.Colours
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.fensanix.moose.databinding.TableTimetableCornerBinding

class CornerViewHolder(itemView: View) : ViewHolderImpl(itemView) {

    private val binding = TableTimetableCornerBinding.bind(itemView)

    fun bind(expanded: Boolean, colours: Colours) {
        val context = itemView.context
        binding.root.setBackgroundColor(colours.getBackgroundOrDefault(context))
        binding.expandIndicator.setImageDrawable(
            resolveDrawable(
                if (expanded) R.drawable.ic_timetable_close else R.drawable.ic_timetable_expand,
                context,
                colours.getForegroundOrDefault(context)
            )
        )
    }
}
