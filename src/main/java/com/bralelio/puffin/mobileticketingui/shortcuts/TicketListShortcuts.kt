/*
 * Builds a launcher shortcut with the id "ticket-list" that opens MyTicketListActivity, with both
 * labels taken from string resources.
 */
package com.bralelio.puffin.mobileticketingui.shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity

class TicketListShortcuts {
    companion object Factory {
        @JvmStatic
        @SuppressLint("NewApi")
        fun createTicketListShortcut(context: Context): ShortcutInfo {
            val builder = ShortcutInfo.Builder(context, "ticket-list")
                    .setShortLabel(context.getString(R.string.ticket_widget_label))
                    .setLongLabel(context.getString(R.string.ticket_widget_description))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_nav_buyticket));

            val intent = Intent(context, MyTicketListActivity::class.java)
            // The view action is set because shortcut intents have to carry an action.
            intent.action = Intent.ACTION_VIEW

            return builder
                    .setIntent(intent)
                    .build()
        }
    }
}
