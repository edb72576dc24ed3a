/*
 * Handles the broadcast that arrives once a favourite stop widget has been pinned. It reads the
 * new widget's id and the stop's href, name and type from the intent extras. It saves them with
 * the dark theme and full opacity, then asks MooseWidgetUtils to refresh the favourite stop
 * widgets so the new one shows its stop.
 */
package com.fensanix.moose.ui.widget.favouritestop

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fensanix.moose.ui.widget.MooseWidgetUtils

open class FavouriteStopWidgetPinnedReceiver : BroadcastReceiver() {

    companion object {
        const val CURRENT_PAGE = "CURRENT_PAGE"
        const val STOP_HREF = "STOP_HREF"
        const val STOP_NAME = "STOP_NAME"
        const val STOP_TYPE = "STOP_TYPE"
        const val FAVOURITE_STOP_WIDGET_BROADCAST_ID = 1147852369
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Without extras or a valid widget id there is nothing to configure, so the broadcast is
        // dropped and nothing is stored.
        val extras = intent.extras ?: return
        val appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return
        }

        val stopHref = intent.getStringExtra(STOP_HREF)
        val stopName = intent.getStringExtra(STOP_NAME)
        val stopType = intent.getStringExtra(STOP_TYPE)

        val widgetPrefs = FavouriteStopWidgetPreferences(context)
        // All three stop extras must be present, because a missing one makes !! throw before
        // anything is saved. Opacity 100 gives a fully opaque background, since the provider
        // divides it by 100 to get 1.0.
        widgetPrefs.setConfiguration(appWidgetId,
                FavouriteStopWidgetPreferences.THEME_DARK, 100,
                stopName!!, stopHref!!, stopType!!)

        MooseWidgetUtils.updateFavouriteStopWidgets(context)
    }
}
