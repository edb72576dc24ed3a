/*
 * Binds a network-change notice row from a Link, showing its title and description and hiding the
 * highlight, the information icon and both buttons. Subclasses can override bind and use the
 * protected views to reveal these controls; the callback is kept as a public property for their
 * use.
 */
package com.fensanix.features.lines.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Link
import com.fensanix.moose.databinding.ListLinesNetworkChangeBinding
import com.fensanix.moose.util.MooseTracker
import com.google.android.material.button.MaterialButton

@Deprecated("replaced by Services")
open class NetworkChangeViewHolder(
    itemView: View,
    val callback: (Link) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListLinesNetworkChangeBinding.bind(itemView)
    protected val information: ImageView = binding.information
    protected val highlight: TextView = binding.highlight
    protected val changeTitle: TextView = binding.networkChangeTitle
    protected val changeDescription: TextView = binding.networkChangeDescription
    protected val changeButton: MaterialButton = binding.networkChangeButton
    protected val revertButton: MaterialButton = binding.networkRevertButton

    /**
     * Per-holder flag, so the "shown" event is reported on the first bind only; later binds of a
     * recycled holder, even to a different link, are not tracked again.
     */
    private var tracked = false

    open fun bind(link: Link) {
        if (!tracked) {
            tracked = true
            MooseTracker.showedNetworkChange(itemView.context)
        }

        changeTitle.text = link.title
        changeDescription .text = link.description

        // Every optional control is hidden on each bind, so a recycled view starts in the plain
        // state and a subclass re-enables only what it needs.
        highlight.isVisible = false
        information.isVisible = false
        changeButton.isVisible = false
        revertButton.isVisible = false
    }
}
