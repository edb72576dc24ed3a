package com.fensanix.moose.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetPinnedReceiver
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetProvider
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetProvider
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetProvider

/**
 * Offers home screen widgets for what the user has just favourited, and refreshes placed widgets.
 * Where the launcher cannot place widgets for the app nothing is offered.
 */
object MooseWidgetUtils {

    private fun canPin(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported

    /**
     * The launcher asks the user to place a widget for the stop; once placed, the pinned receiver
     * configures it with the stop.
     */
    @JvmStatic
    fun showFavouriteStopWidgetPrompt(context: Context, currentPage: String, stopHref: String, stopName: String, stopType: String) {
        if (!canPin(context)) return
        val callback = Intent(context, FavouriteStopWidgetPinnedReceiver::class.java).putExtras(
            bundleOf(
                FavouriteStopWidgetPinnedReceiver.CURRENT_PAGE to currentPage,
                FavouriteStopWidgetPinnedReceiver.STOP_HREF to stopHref,
                FavouriteStopWidgetPinnedReceiver.STOP_NAME to stopName,
                FavouriteStopWidgetPinnedReceiver.STOP_TYPE to stopType
            )
        )
        AppWidgetManager.getInstance(context).requestPinAppWidget(
            ComponentName(context, FavouriteStopWidgetProvider::class.java),
            null,
            PendingIntent.getBroadcast(
                context,
                FavouriteStopWidgetPinnedReceiver.FAVOURITE_STOP_WIDGET_BROADCAST_ID,
                callback,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )
    }

    /**
     * The launcher asks the user to place a saved journey widget; it is set up in its
     * configuration screen.
     */
    @JvmStatic
    fun showSavedJourneyWidgetPrompt(context: Context, journey: SavedJourney) {
        if (!canPin(context)) return
        AppWidgetManager.getInstance(context).requestPinAppWidget(
            ComponentName(context, SavedJourneyWidgetProvider::class.java), null, null
        )
    }

    /**
     * The launcher asks the user to place a favourite timetable widget; it is set up in its
     * configuration screen.
     */
    @JvmStatic
    fun showFavouriteTimetableWidgetPrompt(context: Context, lineTitle: String, timetableHref: String, lineId: String) {
        if (!canPin(context)) return
        AppWidgetManager.getInstance(context).requestPinAppWidget(
            ComponentName(context, FavouriteTimetableWidgetProvider::class.java), null, null
        )
    }

    @JvmStatic
    fun updateFavouriteStopWidgets(context: Context) = update(context, FavouriteStopWidgetProvider::class.java)

    @JvmStatic
    fun updateSavedJourneyWidgets(context: Context) = update(context, SavedJourneyWidgetProvider::class.java)

    @JvmStatic
    fun updateFavouriteTimetableWidgets(context: Context) = update(context, FavouriteTimetableWidgetProvider::class.java)

    /**
     * Sends the provider the update broadcast for all of its placed widgets.
     */
    private fun update(context: Context, provider: Class<*>) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context, provider))
        if (ids.isEmpty()) return
        context.sendBroadcast(
            Intent(context, provider)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
    }
}
