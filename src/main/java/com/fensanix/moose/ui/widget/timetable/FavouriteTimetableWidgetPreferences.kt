package com.fensanix.moose.ui.widget.timetable

import android.content.Context
import com.fensanix.framework.api.preference.BaseWidgetPreferences
import javax.inject.Inject

/**
 * Stores the per-widget configuration of favourite timetable widgets. Older configurations hold
 * only the line's href; the provider derives the timetable link and line id from it.
 */
class FavouriteTimetableWidgetPreferences @Inject constructor(context: Context) :
    BaseWidgetPreferences(context, "com.bralelio.moose.mooseui.favourite_timetable_widget_preferences") {

    companion object {
        const val THEME_DARK = 0
        const val THEME_LIGHT = 1

        private const val THEME = "THEME"
        private const val OPACITY = "OPACITY"
        private const val LINE_TITLE = "NAME"
        private const val LINE_HREF = "HREF"
        private const val TIMETABLE_HREF = "TIMETABLE_HREF"
        private const val LINE_ID = "LINE_ID"
    }

    fun getTheme(widgetId: Int): Int = (getValues(widgetId)[THEME] as Int?) ?: THEME_DARK

    fun getOpacity(widgetId: Int): Int = (getValues(widgetId)[OPACITY] as Int?) ?: 100

    fun getLineTitle(widgetId: Int): String = (getValues(widgetId)[LINE_TITLE] as String?) ?: ""

    fun getLineHref(widgetId: Int): String = (getValues(widgetId)[LINE_HREF] as String?) ?: ""

    fun getTimetableLink(widgetId: Int): String = (getValues(widgetId)[TIMETABLE_HREF] as String?) ?: ""

    fun getLineId(widgetId: Int): String = (getValues(widgetId)[LINE_ID] as String?) ?: ""

    /**
     * Opacity is a percentage from 0 to 100.
     */
    fun setConfiguration(widgetId: Int, theme: Int, opacity: Int, title: String, timetableHref: String, lineId: String) {
        val values = getValues(widgetId)
        values[THEME] = theme
        values[OPACITY] = opacity
        values[LINE_TITLE] = title
        values[TIMETABLE_HREF] = timetableHref
        values[LINE_ID] = lineId
        setValues(widgetId, values)
    }
}
