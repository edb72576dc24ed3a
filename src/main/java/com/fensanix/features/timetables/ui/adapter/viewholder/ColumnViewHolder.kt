/*
 * Binds a column header cell by showing its service name and applying the header's foreground and
 * background colours, falling back to defaults resolved from the view's context.
 */
package com.fensanix.features.timetables.ui.adapter.viewholder

import android.view.View
import com.cleveroad.adaptivetablelayout.ViewHolderImpl
import com.fensanix.features.timetables.api.Cell
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.moose.databinding.TableTimetableColumnHeaderBinding

class ColumnViewHolder(itemView: View) : ViewHolderImpl(itemView) {

    private val binding = TableTimetableColumnHeaderBinding.bind(itemView)

    fun bind(cell: Cell.ColumnHeader) {
        binding.columnHeaderTextView.text = cell.service
        // Text and background both come from the same colours object, so they change together per
        // service.
        binding.columnHeaderTextView.setTextColor(cell.colours.getForegroundOrDefault(itemView.context))
        binding.root.setBackgroundColor(cell.colours.getBackgroundOrDefault(itemView.context))
    }
}
