/*
 * Builds a launcher shortcut that opens the ticket ranked first by TicketComparator among all
 * tickets in TicketDatabase. The shortcut is labelled with that ticket's topup title, and null is
 * returned when there are no tickets.
 */
package com.bralelio.puffin.mobileticketingui.shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import com.bralelio.puffin.mobileticketingapi.TicketComparator
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity
import java.util.Collections

class LatestTicketShortcuts {
    companion object Factory {
        @JvmStatic
        @SuppressLint("NewApi")
        fun createLatestTicketShortcut(context: Context): ShortcutInfo? {
            val ticketDatabase = TicketDatabase.getInstance(context)
            val tickets = ticketDatabase.allTickets
            val ticketComparator = TicketComparator()
            // Sorts the list from allTickets in place, so firstOrNull below picks the first ticket
            // in comparator order.
            Collections.sort(tickets, ticketComparator)

            val ticket = tickets.firstOrNull()
            return when (ticket) {
                null -> null
                else -> {
                    // Each shortcut built here uses the fixed id "single-ticket"; if topup is
                    // null, the !! throws.
                    val builder = ShortcutInfo.Builder(context, "single-ticket")
                        .setShortLabel(ticket.topup!!.title)
                        .setLongLabel(ticket.topup!!.title)
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_nav_tickets));

                    val intent = ViewSingleTicketActivity.newIntent(context, ticket.id)
                    // Shortcut intents need an action, so ACTION_VIEW is set before the intent is
                    // attached.
                    intent.action = Intent.ACTION_VIEW

                    return builder.setIntent(intent).build()
                }
            }
        }
    }
}
