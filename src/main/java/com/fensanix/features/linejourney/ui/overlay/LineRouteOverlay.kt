/*
 * Draws one trip's route and its buses through the inherited live vehicles overlay, fed by the
 * links of the loaded journey. vehicleLinks and shapeLinks each give at most one href. enable
 * falls back to drawing only the shapes when the journey has no vehicles link.
 */
package com.fensanix.features.linejourney.ui.overlay

import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay
import com.fensanix.features.linejourney.ui.viewmodel.LineJourney
import javax.inject.Inject

/**
 * The route of one trip and the live position of the buses on its line.
 */
class LineRouteOverlay @Inject constructor() : LiveVehiclesMapOverlay() {

    private var journey: LineJourney? = null

    /**
     * Starts following [journey]; a later call with the same journey changes nothing.
     */
    fun loadJourney(journey: LineJourney) {
        // The check uses LineJourney's equals. An equal journey is enabled again when the overlay
        // is not running.
        if (journey == this.journey && isRunning) return
        this.journey = journey
        enable()
    }

    override fun vehicleLinks(): List<String> = listOfNotNull(journey?.vehiclesLink?.href)

    override fun shapeLinks(): List<Any> = listOfNotNull(journey?.shapesLink?.href)

    /** Following one trip is not a choice to keep. */
    override fun remember(enabled: Boolean) = Unit

    /**
     * A trip without live buses still shows its route.
     */
    override fun enable() {
        // Without a map or an activity nothing is drawn, although loadJourney has already stored
        // the journey.
        val map = map ?: return
        val activity = activity ?: return
        if (vehicleLinks().isEmpty()) {
            // The list is replaced, not added to, so an earlier journey's shapes do not remain.
            shapesProvider.items.clear()
            shapesProvider.items.addAll(shapeLinks())
            shapesProvider.displayShapes(map, activity)
            return
        }
        super.enable()
    }
}
