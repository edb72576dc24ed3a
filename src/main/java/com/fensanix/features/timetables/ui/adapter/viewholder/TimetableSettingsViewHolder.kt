/*
 * Binds one direction as a checkable option. Taps on the option or on its row report the holder's
 * current adapter position.
 */
package com.fensanix.features.timetables.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.lines.DirectionObject
import com.fensanix.moose.databinding.DialogDateTimePickerIncludeTimetableDirectionBinding

/**
 * One direction of the timetable settings; choosing it reports its position.
 */
class TimetableSettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = DialogDateTimePickerIncludeTimetableDirectionBinding.bind(itemView)

    fun bind(direction: DirectionObject, selected: Boolean, onSelected: (Int) -> Unit) = with(binding) {
        directionName.text = direction.name
        directionName.isChecked = selected
        // bindingAdapterPosition is read at tap time, not bind time, so the reported index follows
        // later moves. It can be RecyclerView.NO_POSITION (-1) while the item is being removed.
        directionName.setOnClickListener { onSelected(bindingAdapterPosition) }
        root.setOnClickListener { onSelected(bindingAdapterPosition) }
    }
}
