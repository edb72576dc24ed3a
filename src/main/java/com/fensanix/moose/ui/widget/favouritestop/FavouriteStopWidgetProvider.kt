package com.fensanix.moose.ui.widget.favouritestop

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.RemoteViews
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.alpha
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent

open class FavouriteStopWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        val widgetPrefs = FavouriteStopWidgetPreferences(context)
        // A null id array deletes nothing.
        appWidgetIds?.forEach { widgetPrefs.delete(it) }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        // Widget id 0 is skipped, so no views are built or pushed for it.
        appWidgetIds?.filter { it != 0 }?.forEach { setupWidget(context, appWidgetManager, it) }
    }

    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        // A resize or other options change rebuilds the whole view set from the stored
        // configuration before the base handling runs.
        setupWidget(context, manager, appWidgetId)
        super.onAppWidgetOptionsChanged(context, manager, appWidgetId, newOptions)
    }

    private fun setupWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val widgetPrefs = FavouriteStopWidgetPreferences(context)
        val remoteViews = createStopRemoteViews(context, appWidgetId, widgetPrefs.getStopLink(appWidgetId), widgetPrefs.getStopTitle(appWidgetId), widgetPrefs.getStopType(appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    companion object {

        @JvmStatic
        fun createStopRemoteViews(context: Context, widgetId: Int, href: String, title: String, type: String): RemoteViews {
            val widgetPrefs = FavouriteStopWidgetPreferences(context)
            val themeStyle = widgetPrefs.getTheme(widgetId)
            // The stored percentage becomes a fraction: 100 gives 1.0 and 50 gives 0.5. It is
            // later scaled to an image alpha.
            val backgroundAlpha = widgetPrefs.getOpacity(widgetId) / 100f

            val views = RemoteViews(context.packageName, R.layout.widget_favorite_stop_normal)

            // The tap action is added only for a real widget id, and only while the decommissioned
            // feature flag is not true. With id -1 or a decommissioned app, the widget shows the
            // stop but does nothing when tapped.
            if (widgetId != -1 && mooseComponent().features()[ConfigFeatureKey.decommissioned] != true) {
                // The departure board intent comes from the first registered DeparturesUiModule.
                // If no such module is registered, intent is null and no click handler is set.
                val intent = frameworkComponent().uiModules().filterIsInstance<DeparturesUiModule>().firstOrNull()
                        ?.createDepartureBoardIntent(context, href, true)
                intent?.apply {
                    // Unique action keeps the system from reusing an older PendingIntent
                    action = System.currentTimeMillis().toString()
                    // The widget id is the request code, so each widget keeps its own
                    // PendingIntent. FLAG_CANCEL_CURRENT swaps out any earlier one held under that
                    // code.
                    val pendingIntent = PendingIntent.getActivity(context, widgetId, this, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    views.setOnClickPendingIntent(R.id.widget_background, pendingIntent)
                }
            }

            // Only the exact type "tram" gets the tram icon. Every other value, including the
            // empty default, shows the bus stop icon.
            views.setImageViewResource(R.id.icon, if ("tram" == type) R.drawable.ic_search_tram_stop else R.drawable.ic_search_bus_stop)

            val text = SpannableString(title)
            // The bold span covers the whole title. An empty title gives a span from 0 to 0.
            text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
            views.setTextViewText(R.id.stop_name, text)

            // The title and stop name take the theme's text colour together in both theme branches
            // below.
            val textViews = arrayListOf(R.id.title, R.id.stop_name)
            when (themeStyle) {
                FavouriteStopWidgetPreferences.THEME_DARK -> {
                    views.setImageViewResource(R.id.title_background, R.drawable.widget_bg)
                    views.setImageViewResource(R.id.content_background, R.drawable.widget_bg)
                    // setColorFilter tints the icon with the same theme colour as the text, so the
                    // icon and labels match.
                    views.setInt(R.id.icon, "setColorFilter", alpha(context.resources.getColor(R.color.passenger_dark_text_base1_primary), 255))
                    textViews.forEach { views.setTextColor(it, alpha(context.resources.getColor(R.color.passenger_dark_text_base1_primary), 255)) }
                }
                FavouriteStopWidgetPreferences.THEME_LIGHT -> {
                    views.setImageViewResource(R.id.title_background, R.drawable.light_widget_bg)
                    views.setImageViewResource(R.id.content_background, R.drawable.light_widget_bg)
                    views.setInt(R.id.icon, "setColorFilter", alpha(context.resources.getColor(R.color.passenger_text_base1_primary), 255))
                    textViews.forEach { views.setTextColor(it, alpha(context.resources.getColor(R.color.passenger_text_base1_primary), 255)) }
                }
            }

            // The opacity fraction is scaled to the 0..255 image alpha range, and toInt truncates
            // the result. For example, 50 percent gives 255 * 0.5 = 127.5, which becomes 127. The
            // default 100 percent gives 255.
            views.setInt(R.id.title_background, "setImageAlpha", (255 * backgroundAlpha).toInt())
            views.setInt(R.id.content_background, "setImageAlpha", (255 * backgroundAlpha).toInt())

            return views
        }
    }
}
