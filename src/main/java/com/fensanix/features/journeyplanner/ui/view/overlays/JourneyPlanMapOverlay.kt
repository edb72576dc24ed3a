/*
 * Draws a journey plan on a Google map and moves the camera to the step being highlighted. Each
 * plan step that has a point gets a marker, and each Walk or StopBoard step gets a polyline.
 * Setting `current` or calling setPlanSteps triggers render. render runs on the overlay's
 * coroutine scope and does nothing until connect has supplied the map and activity; connect itself
 * renders once. Markers go through a MapMarkerAdapter that is built on first use, and its updater
 * callback paints each icon. Polylines are stored with the index of their step, so a line click
 * can be traced back to its step, and selections are reported through onStepSelected.
 */
package com.fensanix.features.journeyplanner.ui.view.overlays

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.getPolyLineColour
import com.fensanix.framework.util.resolveColor
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.moose.R
import com.fensanix.moose.util.BitmapDescriptorUtils
import com.fensanix.moose.util.MapMarkerAdapter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.launch

@FeatureScope
internal class JourneyPlanMapOverlay
    @Inject
    constructor() :
    MapOverlay() {
        // Index into steps of the highlighted step; every assignment re-renders, even when the
        // value is unchanged.
        var current: Int = 0
            set(value) {
                field = value
                render()
            }

        private var lastBearing: Float = 0f

        val steps: ArrayList<PlanStep>
        // Polylines drawn by the most recent render, each mapped to the index of its step in
        // steps; render clears and refills this map every time.
        private val polylines: HashMap<Polyline, Int>

        // Receives the step and its index in steps when a marker is selected or a step's line is
        // clicked; does nothing until replaced.
        var onStepSelected: (item: PlanStep, index: Int) -> Unit

        init {
            steps = arrayListOf()
            polylines = hashMapOf()
            onStepSelected = { _, _ -> }
        }

        private var selectedMarker: Marker?
            get() = markerAdapter.selectedMarker
            set(value) {
                markerAdapter.selectedMarker = value
                markerAdapter.markerSelected(markerAdapter.selectedMarker, value, value?.tag as? StepWrapper)
            }

        // Keys each StepWrapper by the string form of its step's point and places it at that
        // point; stepMarkerUpdater draws the icons and stepMarkerSelected reports selections.
        private val markerAdapter: MapMarkerAdapter<StepWrapper> by lazy {
            MapMarkerAdapter(
                coroutineScope,
                this::stepMarkerUpdater,
                this::stepMarkerSelected,
                { "${it.step.getPoint()}" },
                { it.step.getPoint() },
                StepWrapper::class.java,
            )
        }

        override fun connect(
            map: GoogleMap,
            activity: AppCompatActivity,
        ) {
            super.connect(map, activity)
            markerAdapter.connect(map, activity)
            markerAdapter.renderAll = true
            // Seeds the reference bearing used by the turn threshold in onCameraMove.
            lastBearing = map.cameraPosition.bearing
            // Draws any steps that were set before a map was available, since render skipped them
            // then.
            render()
        }

        override fun disconnect() {
            super.disconnect()
            markerAdapter.disconnect()
        }

        fun setPlanSteps(steps: List<PlanStep>) {
            this.steps.clear()
            this.steps.addAll(steps)
            // Resetting current re-renders the new steps and highlights the first one.
            current = 0
        }

        private fun render() {
            coroutineScope.launch {
                val activity: AppCompatActivity = this@JourneyPlanMapOverlay.activity ?: return@launch
                val map = this@JourneyPlanMapOverlay.map ?: return@launch

                val toHighlight = arrayListOf<LatLng>()

                // Only steps with a point get markers; the current step's point is also queued for
                // the camera move.
                markerAdapter.updateItemSet(
                    steps.filter { step -> step.getPoint() != null }.map { step ->
                        if (current == steps.indexOf(step)) {
                            toHighlight.add(step.getPoint()!!)
                        }

                        return@map StepWrapper(step)
                    },
                )

                // Removes the previous render's lines from the map before new ones are drawn, so
                // lines never pile up across renders.
                polylines.forEach { it.key.remove() }
                polylines.clear()

                // LeaveAt and Destination steps are excluded here; any other step that is not a
                // Walk or StopBoard maps to null and is dropped by mapNotNull.
                polylines.putAll(
                    steps.filterNot { step -> step is PlanStep.LeaveAt || step is PlanStep.Destination }.mapNotNull { step ->
                        val options = PolylineOptions()
                        val index = steps.indexOf(step)

                        val polyline = when (step) {
                            is PlanStep.Walk -> {
                                // Walks start in the tertiary text colour; for the current walk
                                // the second color call overrides it with the accent colour.
                                options.color(resolveColor(R.attr.text_base1_tertiary, activity))

                                if (current == index) {
                                    options.color(resolveColor(R.attr.accent_primary, activity))
                                    toHighlight += step.path.map { it.asLatLng() }
                                }

                                step.path.forEach { point ->
                                    options.add(point.asLatLng())
                                }

                                // Only walk lines report clicks to the map, so onLineClick can
                                // only be reached for Walk steps.
                                options.clickable(true)
                                map.addPolyline(options) to index
                            }
                            is PlanStep.StopBoard -> {
                                // StopBoard lines always keep their line colour, even when
                                // current; being current only adds their path to the camera
                                // points.
                                options.color(step.line.colors.getPolyLineColour(activity))

                                if (current == index) {
                                    toHighlight += step.path.map { it.asLatLng() }
                                }

                                step.path.forEach { point ->
                                    options.add(point.asLatLng())
                                }

                                options.clickable(false)
                                map.addPolyline(options) to index
                            }
                            else -> null
                        }

                        return@mapNotNull polyline
                    },
                )

                // With no points the camera stays put; one point zooms to level 16 on it; more are
                // fitted with 100 px padding, e.g. a current Walk with a point and a 5-point path
                // gives 6 points and a bounds fit.
                when {
                    toHighlight.isEmpty() -> return@launch
                    toHighlight.size == 1 -> {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(toHighlight.first(), 16f))
                    }
                    else -> {
                        val latLngBounds = LatLngBounds.builder()

                        for (point in toHighlight)
                            latLngBounds.include(point)

                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 100))

                        return@launch
                    }
                }
            }
        }

        // Wraps a step to serve as the marker adapter's item type.
        data class StepWrapper(val step: PlanStep)

        fun stepMarkerUpdater(
            marker: Marker,
            item: StepWrapper,
            location: LatLng,
            selected: Boolean,
            newMarker: Boolean,
        ) {
            coroutineScope.launch {
                val activity = this@JourneyPlanMapOverlay.activity ?: return@launch

                // This local shadows the property and is true only for the marker of the
                // highlighted step, which createJourneyPlanIcon draws differently.
                val current = steps.indexOf(item.step) == current

                // Board and get-off markers take the colour of their transit line; every other
                // step uses the primary text colour.
                val iconColour = when (val step = item.step) {
                    is PlanStep.StopBoard -> step.line.colors.getPolyLineColour(activity)
                    is PlanStep.StopGetOff -> step.line.colors.getPolyLineColour(activity)
                    else -> resolveColor(R.attr.text_base1_primary, activity)
                }

                marker.setAnchor(.5f, .5f)
                marker.position = location
                marker.setIcon(BitmapDescriptorUtils.createJourneyPlanIcon(activity, current, iconColour))
            }
        }

        fun stepMarkerSelected(
            last: Marker?,
            current: Marker?,
            newItem: StepWrapper?,
        ) {
            // A null item means nothing new was selected, so nothing is reported.
            newItem ?: return

            onStepSelected.invoke(newItem.step, steps.indexOf(newItem.step))
        }

        // A click the adapter resolves to a marker becomes the selection; any other click clears
        // the current selection. The adapter's result is returned either way.
        override fun onMarkerClick(marker: Marker?): Marker? {
            val newMarker = markerAdapter.markerClick(marker)

            if (newMarker == null) {
                markerAdapter.deselectMarker(selectedMarker)
            } else {
                selectedMarker = newMarker
            }

            return newMarker
        }

        override fun onCameraIdle(
            viewport: LatLngBounds,
            zoom: Float,
            bearing: Float,
        ) {
            markerAdapter.onCameraIdle(viewport, zoom, bearing)
        }

        override fun onCameraMove(
            viewport: LatLngBounds,
            zoom: Float,
            bearing: Float,
        ) {
            // Only pass the move on once the bearing has turned far enough
            if (abs(lastBearing - bearing) >= 10) {
                // The reference bearing changes only when a move is passed on, so small turns add
                // up. For example, 0 to 6 is ignored, but 6 to 12 passes, being 12 from 0. The
                // difference is not wrapped, so 359 to 1 counts as 358.
                lastBearing = bearing
                markerAdapter.onCameraMove(viewport, zoom, bearing)
            }
        }

        fun onLineClick(polyline: Polyline) {
            // Clears any marker selection first, so the selected line and a selected marker never
            // show at the same time.
            markerAdapter.deselectMarker(selectedMarker)

            // Lines that are not in the latest render's map are ignored.
            val index = polylines[polyline] ?: return

            onStepSelected.invoke(steps[index], index)

            val step = steps[index]
            // Only walks zoom the camera, fitting their whole path with 100 px padding.
            if (step is PlanStep.Walk) {
                val boundsBuilder = LatLngBounds.builder()
                for (loc in step.path)
                    boundsBuilder.include(loc.asLatLng())

                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100))
            }
        }
    }
