/*
 * Renders home-screen widgets for a favourite timetable line and opens that line's timetable when
 * tapped. Every update or options change passes through setupWidget, which first runs migrate to
 * fill in a timetable link and line id for configurations that stored only a line href. It then
 * reads link, id and title and hands them to createTimetableRemoteViews. That builder reads theme
 * and opacity for the same widget id from FavouriteTimetableWidgetPreferences. Deleting a widget
 * deletes its stored settings.
 */
package com.fensanix.moose.ui.widget.timetable

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.RemoteViews
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.timetables.di.TimetablesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.alpha
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent

class FavouriteTimetableWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        val preferences = FavouriteTimetableWidgetPreferences(context)
        // A null id array does nothing; each listed id has its stored settings deleted.
        appWidgetIds?.forEach { widgetId -> preferences.delete(widgetId) }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        // Null arrays are ignored, and INVALID_APPWIDGET_ID entries are skipped.
        appWidgetIds?.forEach { widgetId ->
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return@forEach

            setupWidget(context, appWidgetManager, widgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        // Option changes such as resizing rebuild the view from stored settings before the base
        // handler runs.
        setupWidget(context, manager, appWidgetId)
        super.onAppWidgetOptionsChanged(context, manager, appWidgetId, newOptions)
    }

    private fun setupWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        val preferences = FavouriteTimetableWidgetPreferences(context)

        // Must run before the getters below; otherwise an older configuration would be rendered
        // with an empty timetable link.
        migrate(preferences, widgetId)

        val remoteViews = createTimetableRemoteViews(context, widgetId, preferences.getTimetableLink(widgetId), preferences.getLineId(widgetId), preferences.getLineTitle(widgetId))

        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    // Configurations without a timetable link only hold the line href; derive the link and line id from it
    private fun migrate(prefs: FavouriteTimetableWidgetPreferences, widgetId: Int) {
        // The rebuilt link is never empty, so once setConfiguration stores it, later updates skip
        // this branch.
        if (prefs.getTimetableLink(widgetId).isEmpty()) {
            val uri = Uri.parse(prefs.getLineHref(widgetId))
            val theme = prefs.getTheme(widgetId)
            val opacity = prefs.getOpacity(widgetId)
            val title = prefs.getLineTitle(widgetId)
            // Theme, opacity and title are written back unchanged. For a line href path such as
            // /lines/42, the link becomes /lines/42/timetables and the id becomes 42, the last
            // path segment; with no segments the id is an empty string.
            val link = "$uri/timetables"
            val id = uri.pathSegments.lastOrNull() ?: ""
            prefs.setConfiguration(widgetId, theme, opacity, title, link, id)
        }
    }

    companion object {

        /**
         * Static so it can be called without a provider instance; link, id and title are
         * arguments, while theme and opacity are always read by widgetId.
         */
        @JvmStatic
        fun createTimetableRemoteViews(context: Context, widgetId: Int, timetableHref: String, lineId: String, lineTitle: String): RemoteViews {
            val preferences = FavouriteTimetableWidgetPreferences(context)
            val theme = preferences.getTheme(widgetId)
            // For example, a stored opacity of 80 becomes 0.8 here and an alpha of 204 below.
            val opacity = preferences.getOpacity(widgetId) / 100.0f

            val remoteViews = RemoteViews(context.packageName, R.layout.widget_favorite_timetable_normal)

            val features = mooseComponent().features()

            // A tap target is set only when widgetId isn't -1, the decommissioned flag isn't true,
            // a TimetablesUiModule exists and it returns an intent; otherwise the widget has no
            // click action.
            if (widgetId != -1 && features[ConfigFeatureKey.decommissioned] != true) {
                val uiModule = frameworkComponent().uiModules().filterIsInstance<TimetablesUiModule>().firstOrNull()
                val intent = uiModule?.createTimetableIntent(context, timetableHref, lineId)
                // If the timetable activity is already running in the task, CLEAR_TOP closes the
                // activities above it instead of stacking another copy.
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // A unique action keeps each widget's PendingIntent distinct
                intent?.action = System.currentTimeMillis().toString()

                // The widget id is the request code, and FLAG_CANCEL_CURRENT cancels any earlier
                // matching PendingIntent before the new one is made.
                if (intent != null) remoteViews.setOnClickPendingIntent(R.id.widget_background, PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT))
            }

            val lineTitleSpannable = SpannableString(lineTitle)
            // The bold span covers the whole title string.
            lineTitleSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, lineTitle.length, 0)
            remoteViews.setTextViewText(R.id.line_title, lineTitleSpannable)

            val titleLabels = arrayListOf(R.id.title, R.id.line_title)


            // Both branches also tint the icon with the text colour; a theme other than dark or
            // light leaves the layout's defaults.
            when (theme) {
                FavouriteTimetableWidgetPreferences.THEME_DARK -> {
                    remoteViews.setImageViewResource(R.id.title_background, R.drawable.widget_bg)
                    remoteViews.setImageViewResource(R.id.content_background, R.drawable.widget_bg)

                    val textColour = alpha(context.resources.getColor(R.color.passenger_dark_text_base1_primary), 255)
                    remoteViews.setInt(R.id.icon, "setColorFilter", textColour)
                    titleLabels.forEach { resId -> remoteViews.setTextColor(resId, textColour) }
                }
                FavouriteTimetableWidgetPreferences.THEME_LIGHT -> {
                    remoteViews.setImageViewResource(R.id.title_background, R.drawable.light_widget_bg)
                    remoteViews.setImageViewResource(R.id.content_background, R.drawable.light_widget_bg)

                    val textColour = alpha(context.resources.getColor(R.color.passenger_text_base1_primary), 255)
                    remoteViews.setInt(R.id.icon, "setColorFilter", textColour)
                    titleLabels.forEach { resId -> remoteViews.setTextColor(resId, textColour) }
                }
            }

            // Despite its name, this holds a 0–255 alpha, applied to both the title and content
            // backgrounds.
            val opacityPercentage = (opacity * 255.0f).toInt()
            remoteViews.setInt(R.id.title_background, "setImageAlpha", opacityPercentage)
            remoteViews.setInt(R.id.content_background, "setImageAlpha", opacityPercentage)

            return remoteViews
        }
    }
}
