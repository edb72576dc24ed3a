/*
 * Shows live vehicle positions on a Google map for the user's favourite lines. Vehicles are drawn
 * as rotated markers, and each favourite line's route shape is drawn as polylines. attachToMap
 * must run after the public lateinit dependencies are set: it loads the line list once, wires the
 * toggle and filter views, then turns live mode on or off from the stored preference. Polling is a
 * self-rescheduling loop: loadVehicles sets paused, and the answer to the newest request clears it
 * and posts refreshRunnable ten seconds later. A request counter, bumped by pause, stopUpdates and
 * every load, makes late answers be ignored.
 */
package com.bralelio.moose.mooseui.features.explore.map

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.bralelio.android.baseapi.helpers.createLink
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.vehicles.Vehicle
import com.bralelio.moose.mooseapi.providers.LinesService
import com.bralelio.moose.mooseapi.providers.ShapeFetcher
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.moose.mooseui.features.explore.favouritelines.FavouriteLinesDialog
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.utils.GeoJsonPolylines
import com.bralelio.moose.mooseui.utils.LineColours
import com.bralelio.moose.mooseui.utils.MapPreferences
import com.bralelio.moose.mooseui.utils.MapUtils
import com.bralelio.moose.mooseui.utils.MarkerIconFactory
import com.bralelio.moose.mooseui.utils.deduplicate
import com.bralelio.moose.mooseui.utils.toAbsoluteLink
import com.bralelio.moose.mooseui.utils.toLatLng
import com.bralelio.ui.SnackbarHelper
import com.bralelio.util.ActivityHelper
import com.bralelio.util.DrawableUtils

/**
 * attachToMap registers this object with the map only as the info window adapter; the camera and
 * marker callbacks act only once the map's owner registers this object for them.
 */
class LiveBusesMapController : GoogleMap.InfoWindowAdapter, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnMarkerClickListener {

    /**
     * Becomes true when getLines answers. resume polls only after that, and the filter dialog's
     * dismiss resets it so the line list is fetched again.
     */
    private var linesLoaded: Boolean = false
    /**
     * True while a vehicle request is outstanding or after pause/stopUpdates; refreshRunnable and
     * scheduleRefresh do nothing while it is set.
     */
    @Volatile private var paused: Boolean = false
    private lateinit var map: GoogleMap
    /**
     * The marker whose info window is open, kept so the next click can close it before opening
     * another.
     */
    private var selectedMarker: Marker? = null
    /**
     * Last camera bearing seen; it is passed with each vehicle's own bearing whenever a bus icon
     * is drawn, and reused by animateToPosition.
     */
    private var bearing: Float = 0f

    /**
     * These public dependencies are read from attachToMap onwards, so they must be assigned before
     * it is called.
     */
    lateinit var context: Context
    lateinit var mapPrefs: MapPreferences
    lateinit var bus: com.squareup.otto.Bus
    lateinit var favouritesPreferences: FavouritesManager
    lateinit var shapesHelper: ShapeFetcher
    lateinit var linesHelper: LinesService
    lateinit var vehiclesHelper: VehiclesUseCase

    private lateinit var activity: Activity
    private lateinit var snackbar: View
    private var filterVisible = false
    /**
     * Keys are shape hrefs: false means queued, true means fetched and drawn. HashMap order
     * decides which queued shape is fetched next.
     */
    private var shapesLoaded = hashMapOf<String, Boolean>()
    private val handler = Handler()
    /**
     * The favourite list is rebuilt from lines on every tick, so a changed selection applies on
     * the next poll. Shapes are not reloaded here.
     */
    private val refreshRunnable: Runnable = Runnable {
        if (!paused) {
            val favouriteLines = ArrayList<Line>()
            lines.forEach lineLoop@ {
                if (favouritesPreferences.isFavouriteHref(it.resolveHref())) {
                    favouriteLines.add(it)
                }
            }
            loadVehicles(favouriteLines)
        }
    }
    private var polylines: ArrayList<Polyline> = arrayListOf()
    private var lines: ArrayList<Line> = arrayListOf()
    private var vehicleMarkers: ArrayList<Marker> = arrayListOf()
    /**
     * Starts true so the first loads run before any camera idle event has measured the zoom.
     */
    private var zoomedIn: Boolean = true
    /**
     * Id of the newest vehicle request; each callback compares the id it captured against this to
     * drop stale answers.
     */
    private var vehicleRequest: Int = 0

    /**
     * The filter is shown only if the live feature is enabled and the caller asks for it.
     */
    fun updateFilterVisibility(visible: Boolean) {
        filterVisible = AppModule.getInstance().liveBusesEnabled && visible
        activity.findViewById<View>(R.id.filter_layout).visibility =
                if (!filterVisible) View.GONE else View.VISIBLE
    }

    fun attachToMap(activity: Activity, googleMap: GoogleMap) {
        this.activity = activity
        snackbar = activity.findViewById(R.id.snackbar)

        map = googleMap
        map.setInfoWindowAdapter(this)
        bearing = map.cameraPosition.bearing

        // With the feature disabled the stored preference is forced off and nothing else is wired:
        // no lines load and no click listeners are set.
        if (!AppModule.getInstance().liveBusesEnabled) {
            mapPrefs.liveBuses = false
            updateFilterVisibility(false)
            return
        }

        updateFilterVisibility(true)
        // The views start in the off state until the line list arrives and the stored preference
        // is applied.
        activity.findViewById<ImageView>(R.id.live_status_icon).setImageDrawable(
                DrawableUtils.getVectorDrawable(context, R.drawable.ic_live_03,
                        context.resources.getColor(R.color.passenger_base_dark_disabled)
                )
        )
        activity.findViewById<TextView>(R.id.live_status).text =
                context.getString(R.string.live_buses_off)
        activity.findViewById<TextView>(R.id.live_status).setTextColor(
                context.resources.getColor(R.color.passenger_base_dark_disabled))

        // Everything in this block runs only after the line list has been fetched.
        loadLines {
            activity.findViewById<ImageView>(R.id.filter_settings).setOnClickListener {
                if (ActivityHelper.isActive(activity)) {
                    // Favourite hrefs are matched against loaded lines by absolute href, and
                    // favourites with no matching line are dropped. Example: favourites [A, B]
                    // with only A loaded gives [A].
                    val selectedLines = favouritesPreferences.loadFavourites().lines
                            .map { link -> link.href }
                            .mapNotNull { href -> lines.firstOrNull {
                                line -> line.resolveHref().toAbsoluteLink().href == href } }
                            .mapTo(ArrayList<Line>(), { it })

                    val dialog = FavouriteLinesDialog.newInstance(lines, selectedLines)
                    // Toggles write to the favourites store at once; the map is refreshed only on
                    // dismiss.
                    dialog.onLineToggled = { line, toggled ->
                        when (toggled) {
                            true -> favouritesPreferences.addFavourite(line)
                            false -> favouritesPreferences.removeFavourite(line)
                        }
                    }
                    // Favourites may have changed in the dialog. Shapes and markers are cleared and
                    // lines reloaded, then showLiveOn reloads using the new selection.
                    dialog.onDismissCallback = {
                        linesLoaded = false
                        clearVehicleMarkers()
                        clearPolylines()
                        loadLines { showLiveOn() }
                    }
                    dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
                }
            }

            // All three views share one toggle handler.
            arrayOf(
                    activity.findViewById<TextView>(R.id.text_live_buses),
                    activity.findViewById<TextView>(R.id.live_status),
                    activity.findViewById<ImageView>(R.id.live_status_icon)
            ).forEach {
                it.setOnClickListener {
                    val favouriteLines = lines.filter { line ->
                        favouritesPreferences.isFavouriteHref(line.resolveHref())
                    }
                    // With no favourites, a tap opens the filter dialog through the settings
                    // view's click handler instead of turning live mode on with nothing to show.
                    when (favouriteLines.isNotEmpty()) {
                        true -> when (mapPrefs.liveBuses) {
                            true -> showLiveOff()
                            false -> showLiveOn()
                        }
                        false -> activity.findViewById<ImageView>(R.id.filter_settings).performClick()
                    }
                }
            }

            // Restores the mode stored from the last session.
            when (mapPrefs.liveBuses) {
                true -> showLiveOn()
                false -> showLiveOff()
            }
        }

    }

    /**
     * Polls at once rather than waiting ten seconds. The pending runnable is removed first so that
     * only one poll chain runs. refreshVehicles also queues any shapes not yet drawn.
     */
    fun resume() {
        paused = false
        if (mapPrefs.liveBuses && linesLoaded) {
            handler.removeCallbacks(refreshRunnable)
            refreshVehicles()
        }
    }

    fun pause() {
        paused = true
        // Moving the counter on makes the outstanding request's success and error callbacks return
        // early, so nothing is rescheduled while paused.
        vehicleRequest++
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Persists the off choice, then removes all overlays and stops polling.
     */
    fun showLiveOff() {
        mapPrefs.liveBuses = false
        activity.findViewById<ImageView>(R.id.live_status_icon).setImageDrawable(
                DrawableUtils.getVectorDrawable(context, R.drawable.ic_live_03,
                        context.resources.getColor(R.color.passenger_base_dark_disabled)))
        activity.findViewById<TextView>(R.id.live_status)
                .text = context.getString(R.string.live_buses_off)
        activity.findViewById<TextView>(R.id.live_status).setTextColor(
                context.resources.getColor(R.color.passenger_base_dark_disabled))
        stopUpdates()
    }

    /**
     * Persists the on choice first; refreshVehicles may still turn live mode back off if no line
     * is a favourite.
     */
    fun showLiveOn() {
        mapPrefs.liveBuses = true
        activity.findViewById<ImageView>(R.id.live_status_icon).setImageDrawable(
                DrawableUtils.getTintedDrawable(context, R.drawable.ic_live_anim,
                        context.resources.getColor(R.color.passenger_success_normal))
        )
        // Posted so the animation starts on a later UI pass after the drawable is set, and only
        // when the tinted drawable is an AnimationDrawable.
        activity.findViewById<ImageView>(R.id.live_status_icon).post {
            when (activity.findViewById<ImageView>(R.id.live_status_icon).drawable) {
                is AnimationDrawable -> (activity.findViewById<ImageView>(R.id.live_status_icon)
                        .drawable as AnimationDrawable).start()
            }
        }
        activity.findViewById<TextView>(R.id.live_status)
                .text = context.getString(R.string.live_buses_on)
        activity.findViewById<TextView>(R.id.live_status).setTextColor(context.resources.getColor(R.color.passenger_success_normal))
        refreshVehicles()
    }

    /**
     * Each idle re-queries with the new visible bounds. Example: zoom 9.5 clears markers and
     * shapes; zoom 12 reloads both.
     */
    override fun onCameraIdle() {
        if (!mapPrefs.liveBuses) return
        // Vehicles and shapes are only shown when zoomed in far enough
        zoomedIn = map.cameraPosition.zoom >= 10
        when (zoomedIn) {
            true -> refreshVehicles()
            false -> {
                clearVehicleMarkers()
                clearPolylines()
            }
        }
    }

    /**
     * Shared entry for showLiveOn, resume and camera idle: it loads shapes and vehicles for the
     * current favourites, or switches live mode off when there are none.
     */
    private fun refreshVehicles() {
        val favouriteLines = lines.filter { line ->
            favouritesPreferences.isFavouriteHref(line.resolveHref())
        } as ArrayList<Line>

        when (favouriteLines.isNotEmpty()) {
            true -> {
                loadShapes(favouriteLines)
                loadVehicles(favouriteLines)
            }
            false -> {
                stopUpdates()
                showLiveOff()
            }
        }
    }

    private fun stopUpdates() {
        clearPolylines()
        clearVehicleMarkers()
        // Paused stays true and the request count moves on, so a response that arrives late won't
        // schedule another poll.
        paused = true
        vehicleRequest++
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Emptying shapesLoaded lets every shape be queued and fetched again on the next load, and
     * makes in-flight shape answers be discarded.
     */
    private fun clearPolylines() {
        shapesLoaded.clear()
        polylines.forEach { it.remove() }
        polylines.clear()
    }

    private fun clearVehicleMarkers() {
        vehicleMarkers.forEach { it.remove() }
        vehicleMarkers.clear()
    }

    /**
     * Every vehicle icon is redrawn with the new map bearing, so the cost grows with the number of
     * markers on screen.
     */
    override fun onCameraMove() {
        bearing = map.cameraPosition.bearing
        vehicleMarkers.forEach { marker ->
            val vehicle = (marker.tag as Vehicle)
            marker.setIcon(MarkerIconFactory.createLiveBusMarker(
                context,
                vehicle.line!!.lineName,
                vehicle.properties.bearing,
                bearing,
                LineColours.getLineAccentColor(context, vehicle.line!!),
                LineColours.getLineTextColor(context, vehicle.line!!)
            ))
        }
    }

    /**
     * Returning true consumes the click. The camera pans to the marker at the current zoom,
     * keeping the current bearing.
     */
    override fun onMarkerClick(marker: Marker) = if (marker != null) {
        selectedMarker?.hideInfoWindow()
        selectedMarker = marker
        marker.showInfoWindow()
        animateToPosition(marker.position, map.cameraPosition.zoom)
        true
    } else {
        false
    }

    /**
     * Only vehicle markers get custom content; returning null for any other marker leaves the
     * map's default info window.
     */
    override fun getInfoContents(marker: Marker): View? = when (vehicleMarkers.contains(marker)) {
        true -> {
            val view = View.inflate(context, R.layout.journey_marker_info_vehicle, null)
            val lineName = view.findViewById<TextView>(R.id.line_name)
            val vehicleId = view.findViewById<TextView>(R.id.vehicle_id)
            val vehicle = marker?.tag as Vehicle

            lineName.text = vehicle.line?.lineTitle ?: ""
            vehicleId.text = context.getString(R.string.vehicle_number, vehicle.properties.vehicle)
            view
        }
        false -> null
    }

    /**
     * Returning null keeps the default window frame, with getInfoContents filling it.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    /**
     * Markers are matched to vehicles by vehicle id. Example: markers for 1 and 2 with a response
     * of 2 and 3 moves 2, adds 3 and removes 1.
     */
    private fun updateVehicleMarkers(vehicles: List<Vehicle>) {
        val newMarkers = ArrayList<Marker>()
        vehicles.forEach {
            val existingMarker = vehicleMarkers.firstOrNull { existingMarker ->
                (existingMarker.tag as Vehicle).properties.vehicle == it.properties.vehicle
            }

            if (existingMarker != null) {
                // The icon is redrawn only when the vehicle carries a line. The tag is always
                // replaced so the info window and onCameraMove read the latest data.
                existingMarker.position = it.location.toLatLng()
                it.line?.let { nonNullLine ->
                    existingMarker.setIcon(MarkerIconFactory.createLiveBusMarker(
                        context,
                        nonNullLine.lineName,
                        it.properties.bearing,
                        bearing,
                        LineColours.getLineAccentColor(context, nonNullLine),
                        LineColours.getLineTextColor(context, nonNullLine)
                    ))
                }
                existingMarker.tag = it
                newMarkers.add(existingMarker)
            } else {
                val marker = map.addMarker(
                        MarkerOptions().position(it.location.toLatLng())
                        .icon(
                            MarkerIconFactory.createLiveBusMarker(
                                context,
                                it.line!!.lineName,
                                it.properties.bearing,
                                bearing,
                                LineColours.getLineAccentColor(context, it.line!!),
                                LineColours.getLineTextColor(context, it.line!!))
                            )
                        .anchor(0.5f, 0.5f)
                        .zIndex(1f)
                )!!
                marker.tag = it
                // Also added to vehicleMarkers, so a later vehicle in the same response with the
                // same id finds this marker.
                vehicleMarkers.add(marker)
                newMarkers.add(marker)
            }
        }

        // Markers not matched in this response are removed from the map before the list is swapped
        // for the new set.
        vehicleMarkers.filter { !newMarkers.contains(it) }.forEach { it.remove() }
        vehicleMarkers.clear()
        vehicleMarkers.addAll(newMarkers)
    }

    // Fetches one pending shape; each finished fetch starts the next one
    private fun loadNextShape() {
        // Any still-unfetched key is picked; fetches run one at a time in a chain.
        val nextShape = shapesLoaded.filterValues { shapeLoaded -> !shapeLoaded }.keys.firstOrNull()

        nextShape?.let { shapeId ->
            shapesHelper.fetchShape(shapeId, { shape ->
                if (shapesLoaded[shapeId] != false) return@fetchShape
                shapesLoaded[shapeId] = true

                val polylineOptions = GeoJsonPolylines.toPolylines(shape)
                polylineOptions.forEach { options ->
                    val line = lines.firstOrNull { it.lineLinks.shapes?.href == shapeId }
                    val lineColours = line?.lineColours

                    options.color(LineColours.getDarkAccentColor(context, lineColours))
                    options.width(5f)

                    polylines.add(map.addPolyline(options))
                }

                // As shown, only a successful fetch continues the chain.
                loadNextShape()
            })
        }
    }

    /**
     * Does nothing below zoom 10. An empty list clears the drawn shapes; otherwise new shape links
     * are queued and the fetch chain starts.
     */
    private fun loadShapes(lines: ArrayList<Line>) {
        if (!zoomedIn) return

        when (lines.isEmpty()) {
            true -> clearPolylines()
            false -> {
                lines.deduplicate().forEach {
                    val shapesHref = it.lineLinks.shapes?.href
                    // Lines without shapes are skipped, and links already in the map are not queued
                    // again, so a shape is fetched at most once until clearPolylines empties the
                    // map.
                    if (shapesHref != null && !shapesLoaded.containsKey(shapesHref)) {
                        shapesLoaded.put(shapesHref, false)
                    }
                }
                loadNextShape()
            }
        }
    }

    private fun loadVehicles(lines: List<Line>) {
        if (!zoomedIn) return

        // Any pending poll is cancelled and paused is set until this request answers, so polls
        // never overlap. Both the success and error callbacks of the latest request reset paused
        // and schedule the next poll.
        handler.removeCallbacks(refreshRunnable)
        paused = true
        val request = ++vehicleRequest

        // With no lines the markers are cleared and the method returns with paused still set and
        // no poll scheduled.
        if (lines.isEmpty()) {
            clearVehicleMarkers()
            return
        }

        // Bounds are taken from all four visible corners so that a rotated or tilted view is fully
        // covered.
        val bounds = MapUtils.boundsOf(
                arrayListOf(map.projection.visibleRegion.farLeft,
                            map.projection.visibleRegion.farRight,
                            map.projection.visibleRegion.nearLeft,
                            map.projection.visibleRegion.nearRight))
        // Example: ids 4 and 7 with north-east corner (51.5, -0.1) and south-west corner (51.4,
        // -0.2) give lines[]=4&lines[]=7&bounds[]=51.5,-0.2&bounds[]=51.4,-0.1, the north-west
        // then the south-east corner.
        val url = "network/vehicles?lines[]=%s&bounds[]=%s,%s&bounds[]=%s,%s"
                .format(lines.joinToString(separator = "&lines[]=",
                                transform = { it.lineId }),
                        bounds.northeast.latitude,
                        bounds.southwest.longitude,
                        bounds.southwest.latitude,
                        bounds.northeast.longitude)

        vehiclesHelper.fetchVehicles(url,
                { response ->
                    if (request != vehicleRequest) return@fetchVehicles
                    paused = false
                    scheduleRefresh()
                    updateVehicleMarkers(response.vehicles)
                },
                { message, _ ->
                    if (request != vehicleRequest) return@fetchVehicles
                    // The error path still resumes polling and also offers a retry that sends a
                    // fresh request.
                    paused = false
                    scheduleRefresh()
                    SnackbarHelper.createRetrySnackbar(context, snackbar, message ?:
                            context.getString(R.string.generic_unknown_error),
                        {
                            loadVehicles(lines)
                        }).show()
                },
                {
                    // This callback does no request check; it stops polling and leaves paused set
                    // until the retry is tapped.
                    handler.removeCallbacks(refreshRunnable)
                    paused = true
                    SnackbarHelper.createRetrySnackbar(context, snackbar,
                            context.getString(R.string.generic_network_error)) {
                        loadVehicles(lines)
                    }.show()

                })
    }

    /**
     * Fetches only while linesLoaded is false, and onLinesReady runs only after such a fetch.
     */
    private fun loadLines(onLinesReady: () -> Unit) {
        if (!linesLoaded) {
            linesHelper.getLines({ linesResponse ->
                linesLoaded = true
                lines = linesResponse.lines as ArrayList<Line>
                onLinesReady()
            })
        }
    }

    // Polls vehicle positions every 10 seconds while not paused
    private fun scheduleRefresh() {
        // Pending callbacks are removed first, so at most one poll waits on the handler.
        if (!paused) {
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 10000)
        }
    }

    /**
     * The move is posted on a new Handler after 30 ms, and the stored bearing is reused so the map
     * does not turn back to north.
     */
    private fun animateToPosition(target: LatLng, zoom: Float) {
        Handler().postDelayed({
            val cameraPosition = CameraPosition.Builder()
                    .target(target)
                    .zoom(zoom)
                    .bearing(bearing)
                    .build()

            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }, 30)
    }

    companion object
}
