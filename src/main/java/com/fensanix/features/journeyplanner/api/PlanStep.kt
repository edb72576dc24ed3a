package com.fensanix.features.journeyplanner.api

import android.text.Spannable
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.mapping.ui.util.asLatLng
import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.LngLatAlt
import org.joda.time.DateTime

/**
 * Each subclass overrides instruction, so the base constructor value and the subclass property are
 * the same Spannable.
 */
sealed class PlanStep(open val instruction: Spannable) {
    enum class WalkTo {
        Destination, BusStop, TramStop, Stop
    }

    data class LeaveAt(
        override val instruction: Spannable,
        val date: DateTime,
        val location: LatLng
    ) : PlanStep(instruction) {
        override fun getPoint(): LatLng? = location
    }

    data class StopBoard(
        override val instruction: Spannable,
        val date: DateTime,
        val path: List<LngLatAlt>,
        val stop: Stop,
        val line: Line,
        val distance: Int,
        val expectedDepartureDateTime: DateTime? = null,
        val expectedState: String? = null,
        val expectedStateAffectsTransfers: Boolean = false
    ) : PlanStep(instruction) {
        /**
         * Throws NoSuchElementException when path is empty, so a StopBoard must be built with at
         * least one path point; the map point is the path's first point, not the stop's own
         * position.
         */
        override fun getPoint(): LatLng? = path.first().asLatLng()
    }

    data class StopGetOff(
        override val instruction: Spannable,
        val date: DateTime,
        val location: LatLng,
        val stop: Stop,
        val line: Line
    ) : PlanStep(instruction) {
        override fun getPoint(): LatLng? = location
    }

    data class Walk(
        override val instruction: Spannable,
        val date: DateTime,
        val to: WalkTo,
        val path: List<LngLatAlt>,
        val distance: Int,
        val paces: Int,
        val duration: Int = 0
    ) : PlanStep(instruction)

    data class Destination(
        override val instruction: Spannable,
        val date: DateTime,
        val location: LatLng
    ) : PlanStep(instruction) {
        override fun getPoint(): LatLng? = location
    }

    /**
     * Default is null, meaning the step has no single map point; Walk keeps this default, so
     * callers must allow for null.
     */
    open fun getPoint(): LatLng? = null
}
