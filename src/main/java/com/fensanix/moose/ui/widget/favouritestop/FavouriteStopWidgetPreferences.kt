/*
 * Keeps each favourite stop widget's settings under its widget id. Each getter reads that widget's
 * values and falls back to a default when a key is absent: dark theme, opacity 100, and empty
 * strings for the stop fields. setConfiguration writes all five settings in one go. The provider
 * and the pinned receiver create their own instances over the same store, so they share a widget's
 * settings through it.
 */
package com.fensanix.moose.ui.widget.favouritestop

import android.content.Context
import com.fensanix.framework.api.preference.BaseWidgetPreferences
import javax.inject.Inject

/**
 * Stores the per-widget configuration of favourite stop widgets
 */
class FavouriteStopWidgetPreferences @Inject constructor(context: Context) : BaseWidgetPreferences(context, "com.bralelio.moose.mooseui.favourite_stop_widget_preferences") {

    companion object {
        private const val PREFERENCES_FILE = "favourite_stop_widget_preferences"
        /**
         * The provider only has styling branches for these two values. Any other stored theme
         * leaves the backgrounds and colours as the layout defines them.
         */
        const val THEME_DARK = 0
        const val THEME_LIGHT = 1

        private const val THEME = "THEME"
        private const val OPACITY = "OPACITY"
        private const val WIDE_LAYOUT = "WIDE_LAYOUT"
        private const val STOP_TYPE = "STOP_TYPE"

        private const val STOP_TITLE = "NAME"
        private const val STOP_HREF = "HREF"
    }

    fun getTheme(widgetId: Int): Int {
        val values = getValues(widgetId)
        // An absent THEME key, for example for a widget that was never configured, gives
        // THEME_DARK.
        return (values[THEME] as Int?) ?: THEME_DARK
    }

    fun getOpacity(widgetId: Int): Int {
        val values = getValues(widgetId)
        // Opacity is a percentage. The provider turns it into an image alpha, so the default 100
        // means fully opaque.
        return (values[OPACITY] as Int?) ?: 100
    }

    fun getStopTitle(widgetId: Int): String {
        val values = getValues(widgetId)
        return (values[STOP_TITLE] as String?) ?: ""
    }

    fun getStopLink(widgetId: Int): String {
        val values = getValues(widgetId)
        return (values[STOP_HREF] as String?) ?: ""
    }

    fun getStopType(widgetId: Int): String {
        val values = getValues(widgetId)
        return (values[STOP_TYPE] as String?) ?: ""
    }

    fun setConfiguration(widgetId: Int,
                         theme: Int, opacity: Int,
                         title: String, href: String, type: String) {
        // The widget's stored entry is deleted, and then the whole set is written back in one
        // setValues call. The five entries below overwrite whatever json held under those keys.
        val json = getValues(widgetId)

        delete(widgetId)

        json[THEME] = theme
        json[OPACITY] = opacity
        json[STOP_TITLE] = title
        json[STOP_HREF] = href
        json[STOP_TYPE] = type

        setValues(widgetId, json)
    }
}
