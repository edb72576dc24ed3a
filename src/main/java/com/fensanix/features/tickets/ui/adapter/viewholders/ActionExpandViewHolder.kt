/*
 * Renders the row that expands or collapses a list, switching background, chevron and label on one
 * expanded flag. bind() only reflects the flag it is given, and a click reports the opposite state
 * to expandAction, so the caller must store that state and rebind before the row changes.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveRes
import com.fensanix.framework.util.setImageResource
import com.fensanix.framework.util.dimen
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListTopupActionExpandBinding
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

class ActionExpandViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ListTopupActionExpandBinding.bind(itemView)

    fun bind(expanded: Boolean, expandAction: (Boolean) -> Unit) {

        itemView.setBackgroundResource(
            if (expanded) R.attr.base2.resolveRes(itemView.context) else R.attr.base1.resolveRes(itemView.context)
        )

        binding.topupCategoryArrow.setImageResource(
            if (expanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down,
            R.attr.text_base1_primary.resolveColor(itemView.context)
        )

        // The a-to-z string is formatted into the show or hide message, then that embedded
        // substring is restyled with the caption size and the primary text colour.
        binding.actionExpand.setText(
            Spanner().append(
                if (expanded) R.string.topups_hide_all.str(R.string.topups_a_to_z.str())
                else R.string.topups_show_all.str(R.string.topups_a_to_z.str())
            ).span(
                R.string.topups_a_to_z.str(),
                Spans.sizePX(R.dimen.passenger_caption_size.dimen(itemView.context).toInt()),
                Spans.foreground(R.attr.text_base1_primary.resolveColor(itemView.context))
            )
        )

        itemView.setOnClickListener {
            expandAction(!expanded)
        }
    }
}
