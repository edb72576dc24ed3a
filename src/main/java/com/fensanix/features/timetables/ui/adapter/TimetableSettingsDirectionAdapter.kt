/*
 * Lists timetable directions in the settings dialog and tracks the chosen index. Each row is bound
 * with a flag telling whether its position equals the current choice. When a row reports a tap,
 * the adapter stores the new index, passes it to the listener and rebinds every row.
 */
package com.fensanix.features.timetables.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.lines.DirectionObject
import com.fensanix.features.timetables.ui.adapter.viewholder.TimetableSettingsViewHolder
import com.fensanix.framework.util.layoutInflater
import com.fensanix.moose.databinding.DialogDateTimePickerIncludeTimetableDirectionBinding

internal class TimetableSettingsDirectionAdapter(
    private val directions: List<DirectionObject>,
    private var currentDirectionChoice: Int,
    private val listener: (Int) -> Unit
) : RecyclerView.Adapter<TimetableSettingsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimetableSettingsViewHolder = TimetableSettingsViewHolder(
            DialogDateTimePickerIncludeTimetableDirectionBinding.inflate(parent.layoutInflater, parent, false).root
    )

    override fun onBindViewHolder(holder: TimetableSettingsViewHolder, position: Int) {
        holder.bind(directions[position], position == currentDirectionChoice) {
            currentDirectionChoice = it
            listener(currentDirectionChoice)
            // A full rebind is needed because the previously chosen row must also lose its
            // selected state.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = directions.size
}
