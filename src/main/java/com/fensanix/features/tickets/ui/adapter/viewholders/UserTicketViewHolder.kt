/*
 * Fills the ticket view from one ticket and opens that ticket's details, by id, through the
 * tickets UI module.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.launch
import com.fensanix.puffin.ui.view.UserTicketView

/**
 * One ticket in the wallet; a tap opens the ticket.
 */
class UserTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(ticket: UserTicket) {
        (itemView as UserTicketView).populate(ticket)
        itemView.setOnClickListener {
            it.context.framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                ?.createTicketDetailsIntent(it.context, ticket.id)
                ?.launch(it.context)
        }
    }
}
