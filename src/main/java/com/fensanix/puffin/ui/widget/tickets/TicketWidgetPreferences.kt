/*
 * Keeps every widget's settings in one private SharedPreferences file, keyed by a prefix plus the
 * widget ID: widget 42 uses theme_42, opacity_42 and wide_42.
 */
package com.fensanix.puffin.ui.widget.tickets

import android.content.Context
import androidx.core.content.edit

/**
 * Each ticket widget's settings: its style (0 dark, 1 light), background opacity in percent and
 * whether it is laid out wide.
 */
class TicketWidgetPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

    /**
     * Theme and opacity go in one edit, applied asynchronously; the wide flag is stored separately
     * and left as it is.
     */
    fun setConfiguration(widgetId: Int, theme: Int, opacity: Int) = prefs.edit {
        putInt("$THEME$widgetId", theme)
        putInt("$OPACITY$widgetId", opacity)
    }

    /**
     * An unconfigured widget reads as style 0 and opacity 100, a dark, fully opaque background.
     */
    fun getTheme(widgetId: Int): Int = prefs.getInt("$THEME$widgetId", 0)

    fun getOpacity(widgetId: Int): Int = prefs.getInt("$OPACITY$widgetId", 100)

    fun setWideLayout(widgetId: Int, wide: Boolean) = prefs.edit { putBoolean("$WIDE$widgetId", wide) }

    fun isWideLayout(widgetId: Int): Boolean = prefs.getBoolean("$WIDE$widgetId", false)

    fun delete(widgetId: Int) = prefs.edit {
        remove("$THEME$widgetId")
        remove("$OPACITY$widgetId")
        remove("$WIDE$widgetId")
    }

    companion object {
        const val PREFERENCES_FILE = "ticket_widget_preferences"
        private const val THEME = "theme_"
        private const val OPACITY = "opacity_"
        private const val WIDE = "wide_"
    }
}
