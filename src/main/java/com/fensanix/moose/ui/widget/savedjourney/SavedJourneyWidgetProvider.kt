/*
 * Renders home-screen widgets that show a saved journey's origin and destination and open the
 * journey planner when tapped. Update and options-changed broadcasts go through setupWidget, which
 * reads the widget's stored journey link and hands it to createJourneyRemoteViews. That builder
 * reads theme and opacity for the same widget id from SavedJourneyWidgetPreferences, so those
 * settings must already be stored under the id before it runs. Deleting a widget deletes its
 * stored settings.
 */
package com.fensanix.moose.ui.widget.savedjourney

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.bolden
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent

class SavedJourneyWidgetProvider : AppWidgetProvider() {

    /**
     * Called with the ids of removed widgets; a null array does nothing, otherwise each id's
     * stored settings are deleted.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        val preferences = SavedJourneyWidgetPreferences(context)
        appWidgetIds?.forEach { widgetId -> preferences.delete(widgetId) }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        // A null id array is ignored, and ids equal to INVALID_APPWIDGET_ID are skipped rather
        // than rendered.
        appWidgetIds?.forEach { widgetId ->
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return@forEach

            setupWidget(context, appWidgetManager, widgetId)
        }
    }

    /**
     * Resizing or other option changes rebuild the whole view from stored settings before the base
     * handler runs.
     */
    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        setupWidget(context, manager, appWidgetId)
        super.onAppWidgetOptionsChanged(context, manager, appWidgetId, newOptions)
    }

    private fun setupWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        val preferences = SavedJourneyWidgetPreferences(context)

        val remoteViews = createJourneyRemoteViews(context, widgetId, preferences.getJourneyLink(widgetId))

        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    companion object {

        /**
         * Static so it can be called without a provider instance; the href is an argument, but
         * theme and opacity are always looked up by widgetId.
         */
        @JvmStatic
        fun createJourneyRemoteViews(context: Context, widgetId: Int, href: String): RemoteViews {
            val preferences = SavedJourneyWidgetPreferences(context)
            val theme = preferences.getTheme(widgetId)
            // Stored opacity is scaled to a fraction here and to an image alpha below, e.g. 50
            // becomes 0.5 and then 127.
            val opacity = preferences.getOpacity(widgetId) / 100.0f

            val journey = SavedJourney(href)

            val remoteViews = RemoteViews(context.packageName, R.layout.widget_saved_journey)

            val features = mooseComponent().features()

            // The tap handler is attached only when widgetId isn't -1, the decommissioned flag
            // isn't true, a JourneyPlannerUiModule is registered and it returns an intent;
            // otherwise the widget renders with no click action.
            if (widgetId != -1 && features[ConfigFeatureKey.decommissioned] != true) {
                frameworkComponent().uiModules().filterIsInstance<JourneyPlannerUiModule>().firstOrNull()?.let { uiModule ->
                    val intent = uiModule.createJourneyPlannerIntent(context, journey, true)
                    if (intent != null) {
                        // A unique action keeps each widget's PendingIntent distinct
                        intent.action = System.currentTimeMillis().toString()
                        // The widget id is the request code, and FLAG_CANCEL_CURRENT cancels any
                        // earlier matching PendingIntent, so each rebuild installs a fresh one.
                        remoteViews.setOnClickPendingIntent(R.id.widget_background, PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT))
                    }
                }
            }

            // Only these three labels take the theme's text colour.
            val saveLabels = arrayListOf(R.id.from_name, R.id.to_name, R.id.to_title)

            // There is no else branch, so a theme value other than dark or light leaves the
            // layout's default backgrounds and text colours.
            when (theme) {
                SavedJourneyWidgetPreferences.THEME_DARK -> {
                    remoteViews.setImageViewResource(R.id.title_background, R.drawable.widget_bg)
                    remoteViews.setImageViewResource(R.id.content_background, R.drawable.widget_bg)

                    val textColour = alpha(context.resources.getColor(R.color.passenger_dark_text_base1_primary), 255)
                    saveLabels.forEach { resId -> remoteViews.setTextColor(resId, textColour) }
                }
                SavedJourneyWidgetPreferences.THEME_LIGHT -> {
                    remoteViews.setImageViewResource(R.id.title_background, R.drawable.light_widget_bg)
                    remoteViews.setImageViewResource(R.id.content_background, R.drawable.light_widget_bg)

                    val textColour = alpha(context.resources.getColor(R.color.passenger_text_base1_primary), 255)
                    saveLabels.forEach { resId -> remoteViews.setTextColor(resId, textColour) }
                }
            }

            // Only the content background is faded; the title background keeps the layout's alpha.
            remoteViews.setInt(R.id.content_background, "setImageAlpha", (opacity * 255.0f).toInt())

            // The names come from the SavedJourney built from the href and are shown bold.
            remoteViews.setTextViewText(R.id.from_name, journey.fromName.bolden())
            remoteViews.setTextViewText(R.id.to_name, journey.toName.bolden())

            return remoteViews
        }
    }
}
