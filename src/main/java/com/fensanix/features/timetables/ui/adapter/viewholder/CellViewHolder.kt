/*
 * Renders one time cell of a timetable grid. It shows the time text and an icon for the stop's
 * restriction, and paints a row-striped background with an accent overlay when the cell is
 * highlighted or selected. The caller passes the row index because the stripe colour depends only
 * on its parity. Each bind sets every visual property in every branch, so a reused holder keeps
 * nothing from its previous cell.
 */
package com.fensanix.features.timetables.ui.adapter.viewholder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.cleveroad.adaptivetablelayout.ViewHolderImpl
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.features.timetables.api.Cell
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.color
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.sp
import com.fensanix.moose.R
import com.fensanix.moose.databinding.TableTimetableCellBinding

class CellViewHolder(itemView: View) : ViewHolderImpl(itemView) {

    private val binding = TableTimetableCellBinding.bind(itemView)

    fun bind(cell: Cell.TimeCell, row: Int) {
        binding.cellData.text = cell.time
        binding.cellData.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)
        // Restrictions other than the two one-way kinds, pickUpAndSetDown included, get a spacer
        // drawable instead of an icon.
        binding.restrictionIcon.setImageDrawable(
            when (cell.restriction) {
                StopRestriction.pickUpOnly -> resolveDrawable(R.drawable.ic_pickuponly, itemView.context)
                StopRestriction.setDownOnly -> resolveDrawable(R.drawable.ic_setdownonly, itemView.context)
                else -> resolveDrawable(R.drawable.spacer_16dp, itemView.context)
            }
        )
        // Only the right padding changes: pickUpAndSetDown gets 0, and every other restriction
        // gets 16 sp, truncated to whole pixels.
        binding.cellData.setPadding(
            binding.cellData.paddingLeft,
            binding.cellData.paddingTop,
            when (cell.restriction) {
                StopRestriction.pickUpAndSetDown -> 0
                else -> 16.sp(itemView.context)
            }.toInt(),
            binding.cellData.paddingBottom
        )

        with(binding) {
            // Set the row background
            root.setBackgroundColor(
                if (row % 2 == 0) {
                    resolveColor(R.attr.base1_secondary, itemView.context)
                } else {
                    resolveColor(R.attr.base1_primary, itemView.context)
                }
            )
            // Set the cell overlay highlight color
            overlay.setBackgroundColor(
                if (cell.highlighted || cell.selected) {
                    // Selection outranks highlight: a selected cell gets alpha 0x7F, roughly half
                    // opacity, while a highlighted-only cell gets 0x40, roughly a quarter.
                    resolveColor(R.attr.accent_primary, itemView.context).alpha(if (cell.selected) 0x7F else 0x40)
                } else {
                    itemView.color(android.R.color.transparent)
                }
            )
        }
    }
}
