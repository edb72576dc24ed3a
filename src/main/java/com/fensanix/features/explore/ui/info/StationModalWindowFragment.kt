/*
 * Shows a bike-share station in a map bottom-sheet modal: a row per vehicle type with icon and
 * available count, a drop-off status, the scheme's unlock text and a journey-planner button.
 * newInstance stores station, sheet and map and sets runOnAttach to initialise, while connect fits
 * the sheet to content, pads for the activity's bottom inset and calls initialise again. Because
 * initialise can run more than once it rebuilds the rows from scratch, and it ends by queuing a
 * map padding adjustment.
 */
package com.fensanix.features.explore.ui.info

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.vehicles.BikeShareStation
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.framework.apiComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentBikeStationBinding
import com.fensanix.moose.databinding.StubStationVehicleBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.ActiveTravelDialog
import com.google.android.gms.maps.GoogleMap

class StationModalWindowFragment : ModalWindowFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            station: BikeShareStation,
            bottomSheet: View,
            map: GoogleMap
        ): StationModalWindowFragment {
            val fragment = StationModalWindowFragment()
            fragment.station = station
            fragment.bottomSheet = bottomSheet
            fragment.map = map
            fragment.runOnAttach = { fragment.initialise() }

            return fragment
        }
    }

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentBikeStationBinding::inflate)

    /**
     * Must be set before initialise runs; reading an unset lateinit throws.
     */
    lateinit var station: BikeShareStation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.exploreComponent().inject(this)
    }

    override fun connect(bottomSheet: View, map: GoogleMap) {
        super.connect(bottomSheet, map)
        behavior.isFitToContents = true

        if (activity is BaseActivity) {
            requireView().updatePadding(bottom = (activity as? BaseActivity)?.insets?.bottom ?: 0)
        }

        initialise()
    }

    fun initialise() {
        // The station location is used without a null check.
        mapCenter = station.location.getLatLng()

        binding.title.text = station.name

        val occupied = station.capacity - station.getAvailable()
        // Drop-off shows as available only when occupied falls within 1..capacity; capacity 10
        // with 4 available gives occupied 6 and true, while more available than capacity makes
        // occupied negative and false.
        val hasAvailable = (occupied in 1..station.capacity)

        // Clears rows from an earlier run so repeated initialise calls do not duplicate them.
        binding.vehiclesContainer.removeAllViews()
        station.links.vehicletype.forEach {
            val bind = StubStationVehicleBinding.inflate(layoutInflater, binding.vehiclesContainer, false)

            bind.title.text = it.plural
            bind.icon.setImageResource(
                when {
                    it.formFactor == "scooter" -> R.drawable.ic_info_escooter
                    it.formFactor == "bicycle" && it.propulsion == "electric" -> R.drawable.ic_info_ebike
                    it.formFactor == "bicycle" -> R.drawable.ic_info_bike
                    else -> R.drawable.ic_info_bike
                }
            )

            bind.availableCount.text = it.available.toString()

            binding.vehiclesContainer.addView(bind.root)
        }

        // Up to two vehicle types leave room for a drop-off tile; otherwise it is shown as a single line
        if (station.links.vehicletype.size < 3) {
            val bind = StubStationVehicleBinding.inflate(layoutInflater, binding.vehiclesContainer, false)

            bind.icon.isVisible = false
            bind.title.setText(R.string.bike_share_dropoff_space)
            bind.availableCount.text = str(
                if (hasAvailable) R.string.bike_share_available else R.string.bike_share_unavailable
            )

            binding.vehiclesContainer.addView(bind.root)

            // The tile already carries the drop-off status, so the one-line overflow stays hidden.
            binding.dropoffOverflow.isVisible = false
        }
        else {
            // With three or more types the status is formatted into the one-line string and
            // rendered as HTML.
            binding.dropoffOverflow.text = str(
                R.string.bike_share_dropoff_space_one_line,
                str(if (hasAvailable) R.string.bike_share_available else R.string.bike_share_unavailable)
            ).fromHtml()

            binding.dropoffOverflow.isVisible = true
        }

        // The scheme name must be non-null here; a null throws while the view is filled.
        binding.integration.text = str(R.string.bike_share_to_unlock_a, station.links.scheme.name!!).fromHtml()
        binding.linkWhat.setOnClickListener {
            ActiveTravelDialog(requireContext()).show()
        }

        // Only an explicit true flag shows the button; the listener is attached either way.
        binding.getMeHere.isVisible = mooseComponent().features()[ConfigFeatureKey.journeyPlanner] == true
        binding.getMeHere.setOnClickListener { button ->

            val journey = SavedJourney(apiComponent().apiUrl()).apply {
                fromName = str(R.string.common_my_location)
                toName = station.name
                destination = station.location.getLatLng()
            }

            // With no JourneyPlannerUiModule registered, or a null intent, the click does nothing.
            frameworkComponent().uiModules().filterIsInstance<JourneyPlannerUiModule>().firstOrNull()?.let { module ->
                module.createJourneyPlannerIntent(button.context, journey)?.launch(button.context)
            }
        }

        // Posted so the adjustment runs after this method returns and the rows added above can be
        // laid out.
        bottomSheet.post { adjustMapPadding() }
    }
}
