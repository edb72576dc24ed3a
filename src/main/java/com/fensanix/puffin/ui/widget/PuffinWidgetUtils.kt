/*
 * Triggers a redraw of every placed ticket widget by broadcasting the standard widget update to
 * its provider.
 */
package com.fensanix.puffin.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetProvider

object PuffinWidgetUtils {

    /**
     * Asks every placed ticket widget to redraw from the stored tickets.
     */
    fun updateWidgets(context: Context) {
        val ids = AppWidgetManager.getInstance(context)
            ?.getAppWidgetIds(ComponentName(context, TicketWidgetProvider::class.java))
        // No widget manager or no placed widgets means nothing is sent.
        if (ids == null || ids.isEmpty()) return
        context.sendBroadcast(Intent(context, TicketWidgetProvider::class.java).apply {
            // The standard update action carries every placed ID, so all of them are redrawn at
            // once.
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        })
    }
}
