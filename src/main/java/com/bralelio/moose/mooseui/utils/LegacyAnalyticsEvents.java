/*
 * Every event is built with type event and a null fourth argument. Methods differ only in the
 * event name, the page name given to buildPageAttributes, and the extra keys they add. The page is
 * either a fixed activity or service name or comes from a String argument. The Context argument is
 * used only for dispatch. Choice, Stop reference, From Title and To Title are the keys that recur
 * across methods.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;
import com.bralelio.moose.mooseapi.models.lines.Line;

import java.util.Map;

/**
 * Static helpers that each send one analytics event. Every method follows the same order: build
 * the page attributes for a page name, add any event-specific keys, wrap them in an event of type
 * event, then dispatch it. The attribute map is changed in place after the call, so
 * buildPageAttributes must return a mutable map or every put here throws.
 */
public final class LegacyAnalyticsEvents {

    @Deprecated
    public static void trackTappedDisruptionsFeedbackPrompt(Context context) {
        // The page is fixed, and nothing is added beyond the page attributes.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DisruptionsActivity");
        AnalyticsEvent e = new AnalyticsEvent("Tapped Disruptions Feedback Prompt", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackLineSelected(Line line, String context, Context appContext) {
        // Here the String parameter named context is the page name, and appContext is the Context
        // that dispatches the event.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(context);
        // The line's display title becomes Choice. A null line throws before the event is built.
        attributes.put("Choice", line.buildDisplayTitle());
        AnalyticsEvent e = new AnalyticsEvent("Selected a Line", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackSavedLineSelected(String choice, Context context) {
        // choice is stored unchanged under Choice; the page is always FavouritesActivity.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("FavouritesActivity");
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Selected a Saved Line", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackLineAddedToFavourites(String choice, Context context) {
        // Adding and removing a favourite line share the page LineActivity and the Choice key, so
        // only the event name tells the two apart.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LineActivity");
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Added Line To Favourites", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackLineRemovedFromFavourites(String choice, Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LineActivity");
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Removed Line From Favourites", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDeparturesSelected(String choice, String reference, String pageName, Context context) {
        // The page comes from pageName, and reference goes under "Stop reference" beside Choice.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Selected Departures", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackShowDestinationsSelected(String choice, String reference, Context context) {
        // Same keys as trackDeparturesSelected, but the page is fixed to ExploreActivity rather
        // than taken from the caller.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ExploreActivity");
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Selected Show Destinations", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackGetMeHereSelected(String choice, String id, Context context) {
        // The second key is "Id", not "Stop reference", and holds the id argument unchanged.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ExploreActivity");
        attributes.put("Choice", choice);
        attributes.put("Id", id);
        AnalyticsEvent e = new AnalyticsEvent("Selected Get Me Here", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSearchSelected(String pageName, Context context) {
        // Only page attributes are sent, with the page taken from pageName.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsEvent e = new AnalyticsEvent("Selected Search", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackMapPinDropped(String choice, String pageName, Context context) {
        // choice is sent unchanged, and the page comes from the caller.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Map Pin Dropped", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSearchResultSelected(String choice, String searchTerm, String position, Context context) {
        // Four keys are added in order: Choice, Search Term, Search Term Length and Search Term
        // Position. position arrives as a String and is sent unchanged.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("SearchActivity");
        attributes.put("Choice", choice);
        attributes.put("Search Term", searchTerm);
        // Search Term Length is the character count of the term sent as text, for example "park"
        // gives "4". A null searchTerm throws here, before anything is dispatched.
        attributes.put("Search Term Length", "" + searchTerm.length());
        attributes.put("Search Term Position", position);
        AnalyticsEvent e = new AnalyticsEvent("Selected Search Result", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackLookingForJourney(String from, String to, String dateTime, String selectedDate, Context context) {
        // dateTime and selectedDate are stored as given, with no parsing here. String
        // concatenation turns a null from into "null --> York" in Choice rather than throwing.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("JourneyPlannerActivity");
        // Choice joins both ends with " --> ", for example from "Leeds" and to "York" gives "Leeds
        // --> York". From and to are also kept as separate keys so they can be read without
        // splitting Choice.
        attributes.put("Choice", from + " --> " + to);
        attributes.put("From Title", from);
        attributes.put("To Title", to);
        attributes.put("DateTime", dateTime);
        attributes.put("Selected Date", selectedDate);

        AnalyticsEvent e = new AnalyticsEvent("Looking For Journey", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    /**
     * Not deprecated, unlike most methods in this class.
     */
    public static void trackJourneySelected(int position, int changes, Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("JourneyPlannerPlansActivity");
        // Choice and Position both carry the same position, written as decimal text, for example 2
        // becomes "2".
        attributes.put("Choice", "" + position);
        attributes.put("Position", "" + position);
        // changes is sent as decimal text as well, so 0 becomes "0".
        attributes.put("Changes", "" + changes);
        // For position 2 with 1 change, the event carries Choice "2", Position "2" and Changes
        // "1".
        AnalyticsEvent e = new AnalyticsEvent("Selected Journey", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSavedJourneySelected(String from, String to, Context context) {
        // Same three keys as trackLookingForJourney but without the date fields, with the page
        // fixed to FavouritesActivity.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("FavouritesActivity");
        attributes.put("Choice", from + " --> " + to);
        attributes.put("From Title", from);
        attributes.put("To Title", to);
        AnalyticsEvent e = new AnalyticsEvent("Selected Saved Journey", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackJourneyFromDepartureBoardSelected(String date, Context context) {
        // The page is fixed to StopDepartureBoardActivity, and the date is the only extra value.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StopDepartureBoardActivity");
        // The date string is sent unchanged as Choice.
        attributes.put("Choice", date);
        AnalyticsEvent e = new AnalyticsEvent("Selected Journey From Departure Board", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDestinationJourneySelected(String date, Context context) {
        // Same shape as trackJourneyFromDepartureBoardSelected, differing only in the page
        // ExploreActivity and the event name.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ExploreActivity");
        // Choice holds the date exactly as given.
        attributes.put("Choice", date);
        AnalyticsEvent e = new AnalyticsEvent("Selected Destination Journey", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackStopAddedToFavourites(String choice, String reference, String pageName, Context context) {
        // The page comes from pageName. Adding and removing a favourite stop send identical keys,
        // so only the event name tells them apart.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Added Stop To Favourites", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackStopRemovedFromFavourites(String choice, String reference, String pageName, Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Removed Stop From Favourites", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDepartureBoardSentToWearDevice(String choice, String reference, Context context) {
        // The page is fixed to StopDepartureBoardActivity, with Choice and Stop reference taken as
        // given.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StopDepartureBoardActivity");
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Sent Departure Board To Wear Device", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDepartureBoardInfoTapped(String choice, String reference, Context context) {
        // Same page and keys as the wear-device event; only the event name differs.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StopDepartureBoardActivity");
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Tapped Departure Board Info", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackFavouriteStopWidgetAdded(String choice, String reference, String pageName, Context context) {
        // The configuration screen calls this with the page "FavouriteStopWidget", and the pin
        // receiver passes its CURRENT_PAGE extra, which is "" when absent, so the page depends on
        // the path taken.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", choice);
        attributes.put("Stop reference", reference);
        AnalyticsEvent e = new AnalyticsEvent("Added Favourite Stop Widget", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackFavouriteTimetableWidgetAdded(String choice, String pageName, Context context) {
        // Only Choice is added, with no Stop reference, unlike the stop-widget variant above.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Added Favourite Timetable Widget", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackFavouriteStopWidgetTapped(String choice, String pageName, Context context) {
        // The page name here is always "FavouriteStopWidget". The pageName argument is stored
        // under Stop reference, not used as the page.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("FavouriteStopWidget");
        attributes.put("Choice", choice);
        // This key takes the value of the pageName parameter as it stands.
        attributes.put("Stop reference", pageName);
        AnalyticsEvent e = new AnalyticsEvent("Tapped Favourite Stop Widget", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackFavouriteTimetableWidgetTapped(String choice, Context context) {
        // The page is fixed to FavouriteTimetableWidget, and Choice is the only extra key.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("FavouriteTimetableWidget");
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Tapped Favourite Timetable Widget", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSavedJourneyWidgetAdded(String from, String to, String pageName, Context context) {
        // The page comes from the caller, with Choice built as "from --> to" beside the two
        // titles, so "A" and "B" give "A --> B".
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", from + " --> " + to);
        attributes.put("From Title", from);
        attributes.put("To Title", to);
        AnalyticsEvent e = new AnalyticsEvent("Added Saved Journey Widget", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSavedJourneyWidgetTapped(String from, String to, Context context) {
        // Same keys as trackSavedJourneyWidgetAdded, with the page fixed to SavedJourneyWidget.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("SavedJourneyWidget");
        attributes.put("Choice", from + " --> " + to);
        attributes.put("From Title", from);
        attributes.put("To Title", to);
        AnalyticsEvent e = new AnalyticsEvent("Tapped Saved Journey Widget", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDestinationNotificationTapped(Context context) {
        // The page is fixed, and no keys are added.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DestinationNotification");
        AnalyticsEvent e = new AnalyticsEvent("Tapped Destination Notification", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackInlineFeedbackPromptTapped(String context, Context appContext) {
        // The String context is the page name; nothing beyond the page attributes is sent.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(context);
        AnalyticsEvent e = new AnalyticsEvent("Tapped Inline Feedback Prompt", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackJourneySaved(String from, String to, Context context) {
        // Saving and removing a saved journey share the page JourneyPlannerPlansActivity and the
        // same three keys; only the event name differs.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("JourneyPlannerPlansActivity");
        attributes.put("Choice", from + " --> " + to);
        attributes.put("From Title", from);
        attributes.put("To Title", to);
        AnalyticsEvent e = new AnalyticsEvent("Saved Journey", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSavedJourneyRemoved(String from, String to, Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("JourneyPlannerPlansActivity");
        attributes.put("Choice", from + " --> " + to);
        attributes.put("From Title", from);
        attributes.put("To Title", to);
        AnalyticsEvent e = new AnalyticsEvent("Removed Saved Journey", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackTimetableHighlighted(String choice, Context context) {
        // Highlighting and removing a highlight share the page LineActivity and the Choice key.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LineActivity");
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Highlighted Timetable", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackTimetableHighlightRemoved(String choice, Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LineActivity");
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Removed Timetable Highlight", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackTimetablePromptDisplayed(Context context) {
        // The prompt displayed and dismissed events send only the LineActivity page attributes.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LineActivity");
        AnalyticsEvent e = new AnalyticsEvent("Timetable Prompt Displayed", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackTimetablePromptDismissed(Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LineActivity");
        AnalyticsEvent e = new AnalyticsEvent("Timetable Prompt Dismissed", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackAppLaunchedFromWidgetSettings(String context, Context appContext) {
        // The String context is the page name. The widget configuration screen calls this with its
        // own class name just before opening the app.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(context);
        AnalyticsEvent e = new AnalyticsEvent("Launched App From Widget Settings", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackSearchLocationSelected(Context context) {
        // Both search events below use the page SearchActivity and add no keys.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("SearchActivity");
        AnalyticsEvent e = new AnalyticsEvent("Selected Search Location", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackSearchTimetableSelected(Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("SearchActivity");
        AnalyticsEvent e = new AnalyticsEvent("Selected Search Timetable", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackNotificationsBlocked(String context, Context appContext) {
        // The String context is the page name, and only page attributes are sent.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(context);
        AnalyticsEvent e = new AnalyticsEvent("Notifications Blocked", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackDestinationNotificationSent(Context context) {
        // Recorded under a service name rather than an activity, so these events are grouped by
        // that name as their page.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MooseGeoFencesReceiverService");
        AnalyticsEvent e = new AnalyticsEvent("Sent Destination Notification", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDestinationAlertOnTime(Context context) {
        // The four DestinationSuccessActivity events carry no extra keys, so only the event name
        // separates them.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DestinationSuccessActivity");
        AnalyticsEvent e = new AnalyticsEvent("Destination Alert On Time", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDestinationAlertNotOnTime(Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DestinationSuccessActivity");
        AnalyticsEvent e = new AnalyticsEvent("Destination Alert Not On Time", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDestinationFeedbackNotThisTime(Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DestinationSuccessActivity");
        AnalyticsEvent e = new AnalyticsEvent("Destination Feedback Not This Time", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackDestinationLeaveFeedback(Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DestinationSuccessActivity");
        AnalyticsEvent e = new AnalyticsEvent("Destination Leave Feedback", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, context);
    }

    @Deprecated
    public static void trackNetworkChangeInfoDisplayed(Context appContext) {
        // The three network-change events share the page LinesActivity and add no keys.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LinesActivity");
        AnalyticsEvent e = new AnalyticsEvent("Network Change Info Displayed", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackNetworkChangePreviewSelected(Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LinesActivity");
        AnalyticsEvent e = new AnalyticsEvent("Selected Network Change Preview", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackNetworkChangeBackToCurrentSelected(Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("LinesActivity");
        AnalyticsEvent e = new AnalyticsEvent("Selected Network Change Back To Current", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackFavouritesWidgetPromptDisplayed(Context appContext) {
        // Both favourites-widget prompt events use the page FavouritesActivity with no extra keys.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("FavouritesActivity");
        AnalyticsEvent e = new AnalyticsEvent("Favourites Widget Prompt Displayed", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackFavouritesWidgetPromptDismissed(Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("FavouritesActivity");
        AnalyticsEvent e = new AnalyticsEvent("Favourites Widget Prompt Dismissed", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackLocationPermissionGranted(String page, Context appContext) {
        // Granted and denied take the page from the caller and differ only in the event name.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Location Permission Granted", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackLocationPermissionDenied(String page, Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Location Permission Denied", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    /**
     * Not deprecated. Only the page attributes are sent, with no Choice.
     */
    public static void trackLocationTurnedOnInApp(String page, Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Location Turned On In App", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackLocationOffPromptDisplayed(boolean permissionDenied, String page, Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        // Choice holds one of two fixed labels. "Permission Denied" wins whenever permissionDenied
        // is true, and "Location Off" is sent otherwise.
        String choice = permissionDenied ? "Permission Denied" : "Location Off";
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Displayed Location Off Prompt", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(e, appContext);
    }

    /**
     * Not deprecated. It sends only the page attributes.
     */
    public static void trackEnableLocationMoreInfoTapped(String page, Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Enable Location More Info Button Tapped", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackEnableLocationEnableTapped(String page, Context appContext) {
        // The enable-location button events take the page from the caller and add nothing else;
        // only the event name differs.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Enable Location Enable Button Tapped", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackEnableLocationSettingsTapped(String page, Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Enable Location Settings Button Tapped", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackEnableLocationTurnOnTapped(String page, Context appContext) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        AnalyticsEvent e = new AnalyticsEvent("Enable Location Turn On Button Tapped", AnalyticsEventType.event, attributes, null);

        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackServiceAlertTapped(String page, String choice, Context appContext) {
        // Here page comes before choice in the parameters, the reverse of most methods in this
        // class, so callers must pass them in this order.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Service Alert Tapped", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(e, appContext);
    }

    @Deprecated
    public static void trackServiceAlertDetailOpened(String page, String choice, Context appContext) {
        // Same parameters and keys as trackServiceAlertTapped; only the event name differs.
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
        attributes.put("Choice", choice);
        AnalyticsEvent e = new AnalyticsEvent("Service Alert Detail Opened", AnalyticsEventType.event, attributes, null);
        AnalyticsDispatcher.dispatch(e, appContext);
    }
}
