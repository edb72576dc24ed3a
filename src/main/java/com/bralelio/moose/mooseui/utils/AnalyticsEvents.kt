/*
 * Turns user actions across the transit UI into analytics events by calling logEvent on the
 * default Analytics instance with an event name and a map of parameters. No method keeps state;
 * each builds its parameter map fresh, so calls can come in any order and share only that default
 * instance. Most events go under "select_content" and are told apart by content_type and item_id,
 * plus a current_page value that ActivityHelper derives from the given context. Methods that take
 * a nullable Line or Stop log nothing when it is null, while those taking only strings, flags or a
 * PlanUri always log.
 */
package com.bralelio.moose.mooseui.utils

import android.app.Activity
import android.content.Context
import com.bralelio.analytics.Analytics
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.util.ActivityHelper
import com.bralelio.util.BoolUtils

object AnalyticsEvents {

    @JvmStatic
    fun trackActivity(activity: Activity) {
        // Screen tracking goes through logActivityScreen with the activity itself rather than
        // logEvent, so it carries none of the parameter maps the other methods build.
        Analytics.getDefaultInstance().logActivityScreen(activity)
    }

    @JvmStatic
    fun logDisruptionFeedbackPressed(context: Context) {
        // A fixed item_id label names the disruption feedback button, and current_page is the only
        // field that separates presses from different screens.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Disruption feedback",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logLineSelected(context: Context?, line: Line?) {
        // The safe call makes a null line a silent no-op; otherwise item_id carries the line's
        // lineId, so the event identifies which line was picked.
        line?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Select line",
                            "item_id" to it.lineId,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logLineFavourited(context: Context, line: Line?) {
        // Favouriting, removing and viewing a favourite line use the same keys as logLineSelected,
        // so the content_type string is the only field telling these four events apart.
        line?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Favourite line",
                            "item_id" to it.lineId,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logLineFavouriteRemoved(context: Context, line: Line?) {
        // Same shape as logLineFavourited; a null line logs nothing.
        line?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Removed favourite line",
                            "item_id" to it.lineId,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    /**
     * The context may be null here, unlike the favourite and remove methods; it is passed to
     * getCurrentPage unchanged either way.
     */
    @JvmStatic
    fun logLineFavouriteViewed(context: Context?, line: Line?) {
        line?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "View favourite line",
                            "item_id" to it.lineId,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logStopFavourited(context: Context, stop: Stop?) {
        // Stop events identify the stop twice, atcoCode as item_id and commonName as stop_name; a
        // null stop logs nothing.
        stop?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Favourite stop",
                            "item_id" to it.atcoCode,
                            "stop_name" to it.commonName,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logStopFavouriteRemoved(context: Context, stop: Stop?) {
        // Mirrors logStopFavourited with a different content_type, so both events can be matched
        // on the same atcoCode.
        stop?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Removed favourite stop",
                            "item_id" to it.atcoCode,
                            "stop_name" to it.commonName,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logStopFavouriteViewed(context: Context?, stop: Stop?) {
        // Same keys as the other favourite-stop events; only content_type changes.
        stop?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "View favourite stop",
                            "item_id" to it.atcoCode,
                            "stop_name" to it.commonName,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logJourneyFavourited(context: Context, from: String, to: String) {
        // Journeys have no id of their own, so the from and to strings are logged exactly as the
        // caller passes them.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Favourite journey",
                        "from_location" to from,
                        "to_location" to to,
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logJourneyFavouriteRemoved(context: Context, from: String, to: String) {
        // Uses the same from_location and to_location keys as logJourneyFavourited so an added and
        // a removed favourite can be paired.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Removed favourite journey",
                        "from_location" to from,
                        "to_location" to to,
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logJourneyPlanned(context: Context?, from: String, to: String, fromFavourite: Boolean) {
        // from_favourite is a Boolean, not a string, so this map holds mixed value types and
        // logEvent has to accept non-string values.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Journey plan",
                        "from_location" to from,
                        "to_location" to to,
                        "from_favourite" to fromFavourite,
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logLaterJourneysPressed(context: Context?) {
        // Later and earlier journey presses share content_type "Button press" and differ only in
        // the item_id label.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Later journeys",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logEarlierJourneysPressed(context: Context?) {
        // Counterpart of logLaterJourneysPressed with its own item_id label.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Earlier journeys",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logGetMeHerePressed(context: Context, to: String) {
        // Adds the destination as to_location on top of the usual button-press keys.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Get me here",
                        "to_location" to to,
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logDroppedPinSelected(context: Context, pinTitle: String) {
        // The pin title goes in item_id, so each event records which dropped pin was chosen rather
        // than a fixed label.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Dropped pin",
                        "item_id" to pinTitle,
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logJourneySearch(context: Context?, date: String, selectedDate: String, from: String, to: String) {
        // Logged under "search" rather than "select_content"; date and selected_date are kept as
        // the strings the caller passes.
        Analytics.getDefaultInstance().logEvent("search",
                mapOf("content_type" to "Journey plan",
                        "date" to date,
                        "selected_date" to selectedDate,
                        "from_location" to from,
                        "to_location" to to,
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logStopDeparturesPressed(context: Context?, stop: Stop?) {
        // Unlike the favourite-stop events, the stop is sent as separate stop_name and stop_atco
        // keys because item_id already holds the button label.
        stop?.let {
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Button press",
                            "item_id" to "Stop departures",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "stop_name" to it.commonName,
                            "stop_atco" to it.atcoCode))
        }
    }

    @JvmStatic
    fun logDepartureBoardInfoPressed(context: Context?, stop: Stop?) {
        stop?.let {
            // Here item_id is the stop's commonName, not a fixed label, and atcoCode goes in
            // stop_atco.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Departure board info",
                            "item_id" to it.commonName,
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "stop_atco" to it.atcoCode))
        }
    }

    @JvmStatic
    fun logDestinationsPressed(context: Context?, stop: Stop?) {
        stop?.let {
            // Same shape as logStopDeparturesPressed with a different item_id label; a null stop
            // logs nothing.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Button press",
                            "item_id" to "Destinations",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "stop_name" to it.commonName,
                            "stop_atco" to it.atcoCode))
        }
    }

    @JvmStatic
    fun logStopDepartureSentToWearable(context: Context?, stop: Stop?) {
        stop?.let {
            // content_type names the wearable action and item_id the kind of content sent, with
            // the stop in stop_name and stop_atco.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Send to wearable",
                            "item_id" to "Stop departure",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "stop_name" to it.commonName,
                            "stop_atco" to it.atcoCode))
        }
    }

    @JvmStatic
    fun logStopWidgetAdded(context: Context?, stop: Stop?) {
        stop?.let {
            // Widget events use widget_type to say what the widget shows; a stop widget carries
            // only stop_atco and no stop name.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Add widget",
                            "widget_type" to "Favourite stop",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "stop_atco" to it.atcoCode))
        }
    }

    @JvmStatic
    fun logLineWidgetAdded(context: Context?, line: Line?) {
        line?.let {
            // A line widget reports its lineId under line_id rather than item_id, unlike the other
            // line events.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Add widget",
                            "widget_type" to "Favourite line",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "line_id" to it.lineId))
        }
    }

    @JvmStatic
    fun logJourneyWidgetAdded(context: Context?, journey: PlanUri) {
        // PlanUri is non-null, so this event is always logged; its originLabel and
        // destinationLabel fill the same location keys as the journey-plan events.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Add widget",
                        "widget_type" to "Favourite journey",
                        "current_page" to ActivityHelper.getCurrentPage(context),
                        "from_location" to journey.originLabel,
                        "to_location" to journey.destinationLabel))
    }

    @JvmStatic
    fun logStopWidgetPressed(context: Context?, stop: Stop?) {
        stop?.let {
            // Mirrors logStopWidgetAdded with content_type "Widget press", so additions and
            // presses share widget_type and stop_atco.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Widget press",
                            "widget_type" to "Favourite stop",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "stop_atco" to it.atcoCode))
        }
    }

    @JvmStatic
    fun logLineWidgetPressed(context: Context?, line: Line?) {
        line?.let {
            // Mirrors logLineWidgetAdded with content_type "Widget press".
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Widget press",
                            "widget_type" to "Favourite line",
                            "current_page" to ActivityHelper.getCurrentPage(context),
                            "line_id" to it.lineId))
        }
    }

    @JvmStatic
    fun logJourneyWidgetPressed(context: Context?, journey: PlanUri) {
        // Mirrors logJourneyWidgetAdded with content_type "Widget press"; it also always logs.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Widget press",
                        "widget_type" to "Favourite journey",
                        "current_page" to ActivityHelper.getCurrentPage(context),
                        "from_location" to journey.originLabel,
                        "to_location" to journey.destinationLabel))
    }

    @JvmStatic
    fun logTimetableHighlighted(context: Context?, line: Line?) {
        line?.let {
            // Highlighting and unhighlighting a timetable share keys and differ only in
            // content_type; a null line logs nothing.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Timetable highlighted",
                            "item_id" to it.lineId,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    @JvmStatic
    fun logTimetableUnhighlighted(context: Context?, line: Line?) {
        line?.let {
            // Counterpart of logTimetableHighlighted.
            Analytics.getDefaultInstance().logEvent("select_content",
                    mapOf("content_type" to "Timetable unhighlighted",
                            "item_id" to it.lineId,
                            "current_page" to ActivityHelper.getCurrentPage(context)))
        }
    }

    /**
     * Callers must pass at least one alert: first() runs as an argument before valueIfTrue is
     * called, so it is evaluated even when the size is not 1. With two alerts, the first id is
     * read, the condition is false, and the elvis fallback gives "multiple".
     */
    @JvmStatic
    fun logDisruptionAlertPressed(context: Context?, disruption: ArrayList<DisruptionAlert>) {
        // A single disruption reports its id, several report "multiple"
        Analytics.getDefaultInstance().logEvent("select_content",
                hashMapOf("content_type" to "Button press",
                        "item_id" to "Service disruption",
                        "current_page" to ActivityHelper.getCurrentPage(context),
                        "disruption_id" to (BoolUtils.valueIfTrue(disruption.size == 1, disruption.first().id) ?: "multiple")))
    }

    @JvmStatic
    fun logDestinationNotificationShown(stopName: String) {
        // Takes no context, so this event carries no current_page and is logged under its own
        // "showed_notification" name.
        Analytics.getDefaultInstance().logEvent("showed_notification",
                mapOf("item_id" to "Destination notification",
                        "stop_name" to stopName))
    }

    @JvmStatic
    fun logDestinationPositiveFeedback(context: Context?) {
        // The three destination feedback methods share content_type and differ only in the item_id
        // value Positive, Negative or Neutral.
        Analytics.getDefaultInstance().logEvent("select_content",
                hashMapOf("content_type" to "Destination feedback",
                        "item_id" to "Positive",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logDestinationNegativeFeedback(context: Context?) {
        // Same keys as logDestinationPositiveFeedback with item_id "Negative".
        Analytics.getDefaultInstance().logEvent("select_content",
                hashMapOf("content_type" to "Destination feedback",
                        "item_id" to "Negative",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logDestinationNeutralFeedback(context: Context?) {
        // Same keys as logDestinationPositiveFeedback with item_id "Neutral".
        Analytics.getDefaultInstance().logEvent("select_content",
                hashMapOf("content_type" to "Destination feedback",
                        "item_id" to "Neutral",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logPreviewNetworkChangesPressed() {
        // Takes no context, so there is no current_page; only the item_id label tells this press
        // from other button presses.
        Analytics.getDefaultInstance().logEvent("select_content",
                hashMapOf("content_type" to "Button press",
                        "item_id" to "Preview network changes"))
    }

    @JvmStatic
    fun logRevertNetworkChangesPressed() {
        // Counterpart of logPreviewNetworkChangesPressed, also without current_page.
        Analytics.getDefaultInstance().logEvent("select_content",
                hashMapOf("content_type" to "Button press",
                        "item_id" to "Revert network changes"))
    }

    @JvmStatic
    fun logSearch(context: Context?, searchTerm: String, selectedItem: String?, selectedItemPosition: Int?) {
        // The map is typed to String values, so the current page is turned into a string with
        // toString(), and optional keys are appended only after the map is built.
        val map: MutableMap<String, String> = hashMapOf(
                "search_term" to searchTerm,
                "current_page" to ActivityHelper.getCurrentPage(context).toString()
        )
        // selected_item is added only when an item was chosen, so a search with no selection sends
        // just search_term and current_page.
        selectedItem?.let {
            map += "selected_item" to it
        }
        // The position is written as a string through the template, for example 3 becomes "3", to
        // fit the String-valued map.
        selectedItemPosition?.let {
            map += "selected_item_position" to "$it"
        }
        // Logged under "search", the same event name as logJourneySearch, but without
        // content_type.
        Analytics.getDefaultInstance().logEvent("search", map)
    }

    @JvmStatic
    fun logFeedbackPressed(context: Context?) {
        // Carries only content_type and current_page, with no item_id.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Feedback",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logNetworkChangeInfoShown(context: Context?) {
        // "showed_content" marks something displayed to the user rather than a press; item_id
        // names what was shown.
        Analytics.getDefaultInstance().logEvent("showed_content",
                mapOf("item_id" to "Network change info",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logFavouriteWidgetPromptShown(context: Context?) {
        // Logged when the favourite widget prompt appears; logFavouriteWidgetPromptDismissed uses
        // a distinct item_id for the dismissal.
        Analytics.getDefaultInstance().logEvent("showed_content",
                mapOf("item_id" to "Favourite widget prompt",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logFavouriteWidgetPromptDismissed(context: Context?) {
        // The dismissal is also sent as "showed_content", so only the item_id separates it from
        // the prompt being shown.
        Analytics.getDefaultInstance().logEvent("showed_content",
                mapOf("item_id" to "Favourite widget prompt dismissed",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logDisplayedLocationOff(context: Context?) {
        // Records that the location-off state was displayed, on the page derived from the context.
        Analytics.getDefaultInstance().logEvent("showed_content",
                mapOf("item_id" to "Displayed location off",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logLocationPermissionResult(context: Context?, granted: Boolean) {
        // The flag maps to "Accepted" when granted and falls back through the elvis operator to
        // "Denied" otherwise.
        Analytics.getDefaultInstance().logEvent("grant_permission",
                mapOf("content_type" to "Location permission",
                        "status" to (BoolUtils.valueIfTrue(granted, "Accepted") ?: "Denied"),
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logEnableLocationTurnOnPressed(context: Context?) {
        // The three enable-location buttons share content_type "Button press" and are told apart
        // only by their item_id labels.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Enable location turn on",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logEnableLocationSettingsPressed(context: Context?) {
        // Same shape as logEnableLocationTurnOnPressed with the settings label.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Enable location settings",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }

    @JvmStatic
    fun logEnableLocationPressed(context: Context?) {
        // Same shape as the other enable-location presses with the plain "Enable location" label.
        Analytics.getDefaultInstance().logEvent("select_content",
                mapOf("content_type" to "Button press",
                        "item_id" to "Enable location",
                        "current_page" to ActivityHelper.getCurrentPage(context)))
    }
}
