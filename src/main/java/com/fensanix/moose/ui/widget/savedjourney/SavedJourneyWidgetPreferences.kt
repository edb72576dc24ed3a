package com.fensanix.moose.ui.widget.savedjourney

import android.content.Context
import com.fensanix.framework.api.preference.BaseWidgetPreferences
import javax.inject.Inject

/**
 * Stores the per-widget configuration of saved journey widgets.
 */
class SavedJourneyWidgetPreferences @Inject constructor(context: Context) :
    BaseWidgetPreferences(context, "com.bralelio.moose.mooseui.saved_journey_widget_preferences") {

    companion object {
        const val THEME_DARK = 0
        const val THEME_LIGHT = 1

        private const val THEME = "THEME"
        private const val OPACITY = "OPACITY"
        private const val JOURNEY_HREF = "HREF"
    }

    fun getTheme(widgetId: Int): Int = (getValues(widgetId)[THEME] as Int?) ?: THEME_DARK

    fun getOpacity(widgetId: Int): Int = (getValues(widgetId)[OPACITY] as Int?) ?: 100

    fun getJourneyLink(widgetId: Int): String = (getValues(widgetId)[JOURNEY_HREF] as String?) ?: ""

    /**
     * Opacity is a percentage from 0 to 100.
     */
    fun setConfiguration(widgetId: Int, theme: Int, opacity: Int, href: String) {
        val values = getValues(widgetId)
        values[THEME] = theme
        values[OPACITY] = opacity
        values[JOURNEY_HREF] = href
        setValues(widgetId, values)
    }
}
