/*
 * Records which prompts and tooltips the user has seen, dismissed or triggered, in a private
 * SharedPreferences file whose name comes from a string resource. Most prompt flags default to
 * true and are switched off by one-way methods such as stopTapped or departureBoardPromptShown;
 * only clear() switches them back on. The timetable prompt combines a flag with a counter that
 * timetableShown raises. All writes use apply().
 */
package com.fensanix.api.preference

import android.content.Context
import android.content.SharedPreferences
import com.fensanix.api.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PromptPreferences @Inject constructor(context: Context) {

    /**
     * Opened on first use; the file name comes from a resource, so changing that string would
     * leave every stored flag behind in the old file.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(context.getString(R.string.preference_key_prompts), Context.MODE_PRIVATE)
    }

    /**
     * Returns every prompt and tooltip to its default, restarts the timetable count at 0 and lets
     * the location permission be requested again.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    fun getShouldShowTimetablePrompt(): Boolean {
        // Needs the prompt not to be hidden and the timetable to have been shown at least five
        // times: a count of 4 gives false, and a count of 5 gives true until timetablePromptHidden
        // stores false.
        return preferences.getBoolean(SHOW_TIMETABLE_PROMPT, true) && preferences.getInt(TIMES_TIMETABLE_SHOWN, 0) >= TIMES_TIMETABLE_SHOWN_TO_SHOW_PROMPT
    }

    var timetableStopsExpanded
        get() = preferences.getBoolean(TIMETABLE_EXPANDED, true)
        set(expanded) {
            with(preferences.edit()) {
                putBoolean(TIMETABLE_EXPANDED, expanded)
                apply()
            }
        }

    var timetableIconTipExpanded
        get() = preferences.getBoolean(TIMETABLE_ICON_TOOLTIP_EXPANDED, true)
        set(expanded) {
            with(preferences.edit()) {
                putBoolean(TIMETABLE_ICON_TOOLTIP_EXPANDED, expanded)
                apply()
            }
        }

    var journeyIconTipExpanded
        get() = preferences.getBoolean(JOURNEY_ICON_TOOLTIP_EXPANDED, true)
        set(expanded) {
            with(preferences.edit()) {
                putBoolean(JOURNEY_ICON_TOOLTIP_EXPANDED, expanded)
                apply()
            }
        }

    /**
     * The stored key records a dismissal, so a missing key means the tooltip should still show.
     */
    fun getShouldShowExploreGpsTooltip(): Boolean {
        return !preferences.getBoolean(DISMISSED_EXPLORE_GPS_TOOLTIP, false)
    }

    var canShowNavGpsTooltip
        get() = preferences.getBoolean(CAN_SHOW_NAV_GPS_TOOLTIP, true)
        set(canShow) {
            with(preferences.edit()) {
                putBoolean(CAN_SHOW_NAV_GPS_TOOLTIP, canShow)
                apply()
            }
        }

    fun getWasDestinationAlertInfoDisplayed(): Boolean {
        return preferences.getBoolean(DESTINATION_ALERT_INFO_DISPLAYED, false)
    }

    fun getShouldShowFavouritesWidgetPrompt(): Boolean {
        return preferences.getBoolean(SHOW_FAVOURITES_WIDGET_PROMPT, true)
    }

    fun getShouldShowExploreStopsPrompt(): Boolean {
        return preferences.getBoolean(SHOW_EXPLORE_STOPS_PROMPT, true)
    }

    fun getShouldShowDepartureBoardPrompt(): Boolean {
        return preferences.getBoolean(SHOW_DEPARTURE_BOARD_PROMPT, true)
    }

    fun timetableShown() {
        // A missing count reads as 0, so the first call stores 1.
        val shownCount: Int = preferences.getInt(TIMES_TIMETABLE_SHOWN, 0) + 1
        with(preferences.edit()) {
            putInt(TIMES_TIMETABLE_SHOWN, shownCount)
            apply()
        }
    }

    fun dismissExploreGpsTooltip() {
        with(preferences.edit()) {
            putBoolean(DISMISSED_EXPLORE_GPS_TOOLTIP, true)
            apply()
        }
    }

    fun timetablePromptHidden() {
        with(preferences.edit()) {
            putBoolean(SHOW_TIMETABLE_PROMPT, false)
            apply()
        }
    }

    fun setDisplayedDestinationAlertInfo() {
        with(preferences.edit()) {
            putBoolean(DESTINATION_ALERT_INFO_DISPLAYED, true)
            apply()
        }
    }

    fun favouritesWidgetPromptHidden() {
        with(preferences.edit()) {
            putBoolean(SHOW_FAVOURITES_WIDGET_PROMPT, false)
            apply()
        }
    }

    /**
     * Whether the location permission is to be asked for now: true the first time the user asks
     * to be located, false after that.
     */
    fun requestLocationPermission(): Boolean {
        val first = !preferences.getBoolean(LOCATION_PERMISSION_REQUESTED, false)
        // The flag is set before returning, so a later call reads true from the in-memory copy and
        // returns false, even if apply() has not yet reached disk.
        if (first) preferences.edit().putBoolean(LOCATION_PERMISSION_REQUESTED, true).apply()
        return first
    }

    /**
     * Turns off the explore stops prompt for good; only clear() brings it back.
     */
    fun stopTapped() {
        with(preferences.edit()) {
            putBoolean(SHOW_EXPLORE_STOPS_PROMPT, false)
            apply()
        }
    }

    fun departureBoardPromptShown() {
        with(preferences.edit()) {
            putBoolean(SHOW_DEPARTURE_BOARD_PROMPT, false)
            apply()
        }
    }

    companion object {
        private const val DISMISSED_EXPLORE_GPS_TOOLTIP = "DISMISSED_EXPLORE_GPS_TOOLTIP"
        /**
         * The stored key string differs from the constant's name; renaming the string would lose
         * values that are already saved.
         */
        private const val CAN_SHOW_NAV_GPS_TOOLTIP = "SHOW_NAV_GPS_TOOLTIP"
        private const val DESTINATION_ALERT_INFO_DISPLAYED = "DESTINATION_ALERT_INFO_DISPLAYED"
        private const val SHOW_FAVOURITES_WIDGET_PROMPT = "SHOW_FAVOURITES_WIDGET_PROMPT"
        private const val TIMES_TIMETABLE_SHOWN = "TIMES_TIMETABLE_SHOWN"
        private const val SHOW_TIMETABLE_PROMPT = "SHOW_TIMETABLE_PROMPT"
        private const val SHOW_EXPLORE_STOPS_PROMPT = "SHOW_EXPLORE_STOPS_PROMPT"
        private const val SHOW_DEPARTURE_BOARD_PROMPT = "SHOW_DEPARTURE_BOARD_PROMPT"
        private const val TIMETABLE_EXPANDED = "TIMETABLE_EXPANDED"
        private const val TIMETABLE_ICON_TOOLTIP_EXPANDED = "TIMETABLE_ICON_TOOLTIP_EXPANDED"
        private const val JOURNEY_ICON_TOOLTIP_EXPANDED = "JOURNEY_ICON_TOOLTIP_EXPANDED"

        /**
         * This is a threshold, not a preference key: the number of timetableShown calls needed
         * before getShouldShowTimetablePrompt can return true.
         */
        private const val TIMES_TIMETABLE_SHOWN_TO_SHOW_PROMPT = 5
        private const val LOCATION_PERMISSION_REQUESTED = "LOCATION_PERMISSION_REQUESTED"
    }
}
