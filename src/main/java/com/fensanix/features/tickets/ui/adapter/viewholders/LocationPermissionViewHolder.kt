/*
 * Switches the row between a progress indicator and a permission prompt, and wires the prompt's
 * action to the caller's callback.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.puffin.databinding.ListTopupLocationPermissionBinding

/**
 * Asks for the location that puts the nearest categories first; shows progress while it is found.
 */
class LocationPermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupLocationPermissionBinding.bind(itemView)

    fun bind(searching: Boolean, action: () -> Unit) {
        // Progress and prompt take opposite visibilities, so exactly one of them shows for any
        // value of searching.
        binding.progress.visibility = if (searching) View.VISIBLE else View.GONE
        binding.prompt.visibility = if (searching) View.GONE else View.VISIBLE
        binding.prompt.actionClick = { action() }
    }
}
