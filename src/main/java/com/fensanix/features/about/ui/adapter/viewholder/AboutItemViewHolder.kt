/*
 * Fills one list row from an AboutItem: the item's id, title, highlight marker and optional extra
 * text. The row becomes clickable only when the item has its own listener. A click records the
 * tap, notifies the adapter listener, runs the item's listener, and may then ask for a snackbar.
 */
package com.fensanix.features.about.ui.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.R
import com.fensanix.databinding.ListAboutItemBinding
import com.fensanix.features.about.ui.adapter.AboutAdapter
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.tracking.Tracker

class AboutItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val binding = ListAboutItemBinding.bind(itemView)

    private val title = binding.aboutTitle
    private val highlight = binding.highlight
    private val additionalInfo = binding.aboutAdditionalInfo

    fun bind(aboutItem: AboutItem, listener: AboutAdapter.Listener? = null) {

        aboutItem.invalidate(itemView.context)

        itemView.id = aboutItem.id
        highlight.visibility = if (aboutItem.highlight) View.VISIBLE else View.GONE
        title.text = aboutItem.title

        // Only an empty string hides the extra text; a null value falls to the else branch, which
        // keeps the view visible and sets its text to null.
        if(aboutItem.additionalInfo?.isEmpty() == true) {
            additionalInfo.visibility = View.GONE
        } else {
            additionalInfo.visibility = View.VISIBLE
            additionalInfo.text = aboutItem.additionalInfo
        }
        // These are reset on every bind because holders are reused, and only items with a listener
        // turn them back on below.
        itemView.isFocusable = false
        itemView.isClickable = false

        aboutItem.listener?.let { aboutListener ->
            itemView.isClickable = true
            itemView.isFocusable = true

            itemView.setOnClickListener { view ->
                val title = when (aboutItem.id) {
                    // The sign-out row is recorded under a fixed label instead of its title.
                    R.id.about_sign_out -> "Logout"
                    else -> aboutItem.title
                }

                Tracker.tappedAboutItem(itemView.context, title)
                listener?.itemClicked()
                aboutListener.onClick(view)

                // A snackbar is requested only when showSnackbar is true and the text is neither
                // null nor empty.
                if (aboutItem.showSnackbar) {
                    if (!aboutItem.snackbarText.isNullOrEmpty()) {
                        listener?.showSnackbar(aboutItem.positiveSnackbar, aboutItem.snackbarText!!)
                    }
                }
            }
        }
    }
}
