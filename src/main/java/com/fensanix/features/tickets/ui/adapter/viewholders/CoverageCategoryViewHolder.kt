/*
 * Binds one topup category row. A tap opens the tickets UI module's topups screen for the
 * category's href and carries the gift flag through.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.launch
import com.fensanix.puffin.databinding.ListTopupsCategoryBinding

/**
 * A category in an operator's list: the area its tickets cover, named after the operator when it
 * has no title of its own; a tap opens its topups.
 */
class CoverageCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupsCategoryBinding.bind(itemView)

    fun bind(category: TopupCategory, fromGift: Boolean, operatorName: String) = with(binding) {
        // ifBlank covers both empty and whitespace-only titles; for example, a title of "  " shows
        // the operator name instead.
        topupCategoryName.text = category.title.ifBlank { operatorName }
        topupCategoryDescription.text = category.description
        topupCategoryDescription.visibility = if (category.description.isBlank()) View.GONE else View.VISIBLE
        // Both logos are hidden on every bind, so this row type never shows a logo.
        topupCategoryLogo.visibility = View.GONE
        ticketLogo.visibility = View.GONE
        root.setOnClickListener {
            // The module is looked up at tap time. If no TicketsUiModule is registered, the tap
            // does nothing.
            it.context.framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                ?.createTopupsIntent(it.context, category.href, fromGift)
                ?.launch(it.context)
        }
    }
}
