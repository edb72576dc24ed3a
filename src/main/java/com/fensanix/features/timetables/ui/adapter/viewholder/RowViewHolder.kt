/*
 * Styles a timetable row header. It shows the stop name, a star for a favourite, a disruption icon
 * at the end of the text, alternating background shades by row, and a translucent accent overlay
 * for a highlighted stop.
 */
package com.fensanix.features.timetables.ui.adapter.viewholder

import android.view.View
import androidx.core.view.isVisible
import com.cleveroad.adaptivetablelayout.ViewHolderImpl
import com.fensanix.features.timetables.api.Cell
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.color
import com.fensanix.framework.util.resolveColor
import com.fensanix.moose.R
import com.fensanix.moose.databinding.TableTimetableRowHeaderBinding

/**
 * A stop's row header: its name, a star for a favourite stop and a marker when it is disrupted.
 */
class RowViewHolder(itemView: View) : ViewHolderImpl(itemView) {

    private val binding = TableTimetableRowHeaderBinding.bind(itemView)

    fun bind(header: Cell.RowHeader, disrupted: Boolean, row: Int) = with(binding) {
        rowHeader.text = header.stop.commonName
        favourite.isVisible = header.isFavourite
        // Passing 0 for a drawable slot clears it, so a row that is no longer disrupted loses the
        // icon on rebind.
        rowHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (disrupted) R.drawable.ic_nav_planned_disruptions else 0, 0)
        // Even rows use base1_secondary and odd rows base1_primary; for example, rows 0 and 2
        // share a shade and row 1 differs.
        root.setBackgroundColor(
            if (row % 2 == 0) resolveColor(R.attr.base1_secondary, itemView.context)
            else resolveColor(R.attr.base1_primary, itemView.context)
        )
        overlay.setBackgroundColor(
            if (header.highlighted) resolveColor(R.attr.accent_primary, itemView.context).alpha(0x40)
            else itemView.color(android.R.color.transparent)
        )
    }
}
