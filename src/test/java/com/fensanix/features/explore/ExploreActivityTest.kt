/*
 * Checks the explore map screen under Robolectric by reading what the map fragment drew through
 * StandInMaps.state. That state exposes markers, shapes and polylines, and it lets a test move the
 * camera or click a marker. Each test finds the single PassengerMapFragment, acts on the map or
 * the screen's toggles, and then reads the fragment held in R.id.bottom_sheet to see which sheet a
 * tapped marker opened. The private helpers map and sheetTexts share those lookups. sheetTexts
 * settles first, so a marker click must come before it is called.
 */
package com.fensanix.features.explore

import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.MooseJobs
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.explore.ui.dialog.FavouriteLinesDialogFragment
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.moose.R
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.features.explore.ui.info.StopModalWindowFragment
import com.fensanix.mapping.ui.util.latLng
import data.mock.StopsMock
import com.fensanix.standin.maps.StandInMaps
import com.fensanix.CoreJobs
import com.fensanix.api.features.network.vehicles.BikeShareStation
import com.fensanix.api.features.network.vehicles.BikeShareVehicle
import com.fensanix.api.features.search.SearchResult
import com.fensanix.features.explore.ui.info.BikeModalWindowFragment
import com.fensanix.features.explore.ui.info.StationModalWindowFragment
import com.fensanix.features.explore.ui.info.SearchResultsWindowFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 1: the program's first screen, the explore map with the stops around its centre. */
@RunWith(RobolectricTestRunner::class)
class ExploreActivityTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun startsOnTheMapWithTheStopsAroundItsCentre() {
        MooseJobs.start() // the first start fetches the operator and keeps its centre; the next opens the map there
        val activity = MooseJobs.start()
        assertTrue(activity.javaClass.name, activity is ExploreActivity)
        // single throws unless exactly one PassengerMapFragment is attached, so a second map on
        // this screen would break every test here.
        val mapFragment = (activity as ExploreActivity).supportFragmentManager.fragments
            .filterIsInstance<PassengerMapFragment>().single()
        // The !! fails the test at once if no state is returned for this map.
        val map = StandInMaps.state(mapFragment.map())!!
        // unmoved, the map shows the stops around the operator's centre, and a tapped one its sheet
        val stop = map.markers.first { it.tag == StopsMock.STOP_1 || (it.tag as? Stop)?.href == StopsMock.STOP_1.href }
        assertTrue(stop.title, stop.title!!.startsWith("Stop Name"))
        map.clickMarker(stop)
        // The bottom sheet is read only after settle has run following the marker click.
        MooseJobs.settle()
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.bottom_sheet)
        assertTrue(sheet?.javaClass?.name, sheet is StopModalWindowFragment)
        // sheet!! cannot throw here, because the line above has already asserted that sheet is a
        // StopModalWindowFragment.
        assertTrue("Stop Name" in MooseJobs.texts(sheet!!.requireView()))
        // the stop's name and its departures button are inside the window
        assertTrue(StartFlow.whollyShown(sheet.requireView().findViewById(R.id.search_result_name)))
        assertTrue(StartFlow.whollyShown(sheet.requireView().findViewById(R.id.button_departures)))
    }

    @Test
    fun liveBusesAskForTheLinesToFollowThenShowTheirVehicles() {
        val activity = MooseJobs.start() as ExploreActivity
        val map = StandInMaps.state(activity.supportFragmentManager.fragments
            .filterIsInstance<PassengerMapFragment>().single().map())!!
        // The camera is placed at STOP_1's location at zoom 15 and settled before the live-buses
        // toggle is clicked. location!! fails the test if the mock stop has no location.
        map.moveCamera(StopsMock.STOP_1.location!!.latLng, 15f)
        MooseJobs.settle()
        activity.findViewById<View>(R.id.live_buses_container).performClick()
        MooseJobs.settle()
        // no favourite lines yet: the favourite-lines dialog; the first line picked
        val dialog = activity.supportFragmentManager.findFragmentByTag("live-buses-config") as FavouriteLinesDialogFragment
        // The dialog's list is laid out first so that position 0 has a view holder to click.
        val lines = MooseJobs.laidOut(dialog.requireView().findViewById<RecyclerView>(R.id.recycler))
        lines.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.done_button).performClick()
        MooseJobs.settle()
        // The class names of all marker tags form the failure message. At least one tag must be a
        // VehicleFeature.
        assertTrue(map.markers.map { it.tag?.javaClass?.simpleName }.toString(), map.markers.any { it.tag is VehicleFeature })
    }

    /**
     * Fails if the map fragment is missing or doubled, or if it has no state.
     */
    private fun map(activity: ExploreActivity) = StandInMaps.state(activity.supportFragmentManager.fragments
        .filterIsInstance<PassengerMapFragment>().single().map())!!

    /**
     * Returns the bottom-sheet fragment paired with every text in its view. The fragment is typed
     * Any? so callers test it with is, and sheet!! throws when the bottom sheet holds nothing.
     */
    private fun sheetTexts(activity: ExploreActivity): Pair<Any?, List<String>> {
        MooseJobs.settle()
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.bottom_sheet)
        return sheet to MooseJobs.texts(sheet!!.requireView())
    }

    @Test
    fun bikeShareShowsItsBikesAndStationsAndTheirSheets() {
        // The flag is set before MooseJobs.start, so the activity is created with bike share
        // enabled.
        CoreJobs.config("exploreBikeShare" to true)
        val activity = MooseJobs.start() as ExploreActivity
        val map = map(activity)
        map.moveCamera(LatLng(51.4835, -0.6085), 15f)
        activity.findViewById<View>(R.id.bike_share_container).performClick()
        MooseJobs.settle()
        // The tag class names are collected once, before any click, and serve as the error message
        // if a station or bike marker is missing.
        val tags = map.markers.map { it.tag?.javaClass?.simpleName }.toString()
        // firstOrNull ?: error fails with the list of tags instead of a bare
        // NoSuchElementException.
        map.clickMarker(map.markers.firstOrNull { it.tag is BikeShareStation } ?: error(tags))
        val (station, stationTexts) = sheetTexts(activity)
        assertTrue("$station $stationTexts", station is StationModalWindowFragment && "Bike Shed" in stationTexts)
        map.moveCamera(LatLng(51.4835, -0.6085), 15f) // the station's sheet centred the map on the station
        MooseJobs.settle()
        // The bike marker is looked up among the markers present after the camera was moved back
        // and settled.
        map.clickMarker(map.markers.firstOrNull { it.tag is BikeShareVehicle } ?: error(tags))
        val (bike, bikeTexts) = sheetTexts(activity)
        assertTrue("$bike $bikeTexts", bike is BikeModalWindowFragment && "Bike" in bikeTexts)
    }

    @Test
    fun aSearchedPlaceGetsItsPinAndSheet() {
        val activity = MooseJobs.start() as ExploreActivity
        // Only the rows half of the returned pair is used.
        val (_, rows) = MooseJobs.pickInExploresSearch(activity, "Place", "Place 1")
        // one list of places and stops
        assertTrue(rows.toString(), rows.any { it.contains("Stop 1") })
        val (sheet, texts) = sheetTexts(activity)
        assertTrue("$sheet $texts", sheet is SearchResultsWindowFragment && "Place 1" in texts)
        // The picked result is also drawn as a marker whose tag is the SearchResult with id
        // result-3.
        assertTrue(map(activity).markers.any { (it.tag as? SearchResult)?.id == "result-3" })
    }
}
