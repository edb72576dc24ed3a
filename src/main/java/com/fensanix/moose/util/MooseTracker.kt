package com.fensanix.moose.util

import android.app.Activity
import android.content.Context
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.journeyplanner.FareFulfilment
import com.fensanix.api.features.network.journeyplanner.PlanFare
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.title

/**
 * The network, map and journey analytics events, sent through the app's tracker.
 */
object MooseTracker {

    private fun track(event: String, properties: Map<String, Any?>) {
        @Suppress("DEPRECATION")
        frameworkComponent().tracker().trackEvent(event, properties)
    }

    private fun tapped(context: Context?, item: String, extra: Map<String, Any?> = emptyMap()) = track(
        "select_content",
        mapOf(
            "content_type" to "Button press",
            "item_id" to item,
            "current_page" to (context.title?.toString() ?: "")
        ) + extra
    )

    private fun Stop?.properties() = mapOf("stop_name" to this?.commonName, "stop_href" to this?.href)

    private fun Line.properties() = mapOf("line_name" to longName, "line_href" to href)

    @JvmStatic
    fun currentPage(activity: Activity) = frameworkComponent().tracker().currentPage(activity)

    @JvmStatic
    fun performedSearch(context: Context?, searchTerm: String, selected: String?, position: Int?) = track(
        "search",
        mapOf("search_term" to searchTerm, "selected_item" to selected, "position" to position)
    )

    @JvmStatic
    fun tappedCurrentLocation(context: Context?) = tapped(context, "Current location")

    @JvmStatic
    fun tappedGpsTooltipDismiss(context: Context?) = tapped(context, "GPS tooltip dismiss")

    @JvmStatic
    fun tappedFeedbackPrompt(context: Context?) = tapped(context, "Feedback prompt")

    @JvmStatic
    fun mapMarkerPinDropped(context: Context?, label: String?) = tapped(context, "Map pin dropped", mapOf("selected_item" to label))

    @JvmStatic
    fun tappedGetMeHere(context: Context?, destination: String) = tapped(context, "Get me here", mapOf("selected_item" to destination))

    @JvmStatic
    fun tappedDepartures(context: Context?, stop: Stop?) = tapped(context, "Departures", stop.properties())

    @JvmStatic
    fun tappedDepartureInfo(context: Context?, stop: Stop?) = tapped(context, "Departure info", stop.properties())

    @JvmStatic
    fun tappedDestinations(context: Context?, stop: Stop?) = tapped(context, "Live buses", stop.properties())

    @JvmStatic
    fun tappedFavouriteStop(context: Context?, stop: Stop) = tapped(context, "Favourite stop", stop.properties())

    @JvmStatic
    fun favouritedStop(context: Context?, stop: Stop?) = track("add_favourite", mapOf("type" to "stop") + stop.properties())

    @JvmStatic
    fun removedFavouritedStop(context: Context?, stop: Stop?) = track("remove_favourite", mapOf("type" to "stop") + stop.properties())

    @JvmStatic
    fun tappedFavouriteLine(context: Context?, line: Line) = tapped(context, "Favourite line", line.properties())

    @JvmStatic
    fun tappedSingleLine(context: Context?, line: Line) = tapped(context, "Line", line.properties())

    @JvmStatic
    fun favouritedLine(context: Context?, line: Line) = track("add_favourite", mapOf("type" to "line") + line.properties())

    @JvmStatic
    fun removedFavouritedLine(context: Context?, line: Line) = track("remove_favourite", mapOf("type" to "line") + line.properties())

    @JvmStatic
    fun tappedJourneySearch(context: Context?, searchTerm: String, lineName: String, isFromArrivalBoard: Boolean) = tapped(
        context,
        "Journey search",
        mapOf("search_term" to searchTerm, "line_name" to lineName, "arrival_board" to isFromArrivalBoard)
    )

    @JvmStatic
    fun favouritedJourney(context: Context?, fromName: String, toName: String) = track(
        "add_favourite",
        mapOf("type" to "journey", "from" to fromName, "to" to toName)
    )

    @JvmStatic
    fun removedFavouritedJourney(context: Context?, fromName: String, toName: String) = track(
        "remove_favourite",
        mapOf("type" to "journey", "from" to fromName, "to" to toName)
    )

    @JvmStatic
    fun tappedEarlierJourney(context: Context?) = tapped(context, "Earlier journeys")

    @JvmStatic
    fun tappedLaterJourney(context: Context?) = tapped(context, "Later journeys")

    @JvmStatic
    fun viewJourneyFares(fares: List<PlanFare>) = track(
        "view_item_list",
        mapOf("item_list_name" to "Journey fares", "items" to fares.size)
    )

    @JvmStatic
    fun selectedJourneyFare(fare: PlanFare, fulfilment: FareFulfilment) = track(
        "select_item",
        mapOf("item_id" to fare.id, "item_name" to fare.title, "item_variant" to fulfilment.media, "price" to fulfilment.amount)
    )

    @JvmStatic
    fun tappedServiceAlert(context: Context?, alerts: List<DisruptionAlert>) = tapped(context, "Service alert", mapOf("alerts" to alerts.size))

    @JvmStatic
    fun showedNetworkChange(context: Context?) = track("view_promotion", mapOf("promotion_name" to "Network change", "current_page" to (context.title?.toString() ?: "")))

    @JvmStatic
    fun showedFavouriteWidgetPrompt(context: Context?) = track("view_promotion", mapOf("promotion_name" to "Favourite widget", "current_page" to (context.title?.toString() ?: "")))

    @JvmStatic
    fun dismissedFavouriteWidgetPrompt(context: Context?) = tapped(context, "Favourite widget prompt dismiss")
}
