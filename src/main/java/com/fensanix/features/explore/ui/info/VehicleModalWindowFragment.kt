/*
 * Bottom sheet that loads one live vehicle by vehicleId and fills its views. The fragment is
 * injected on attach. initialise() then shows the progress bar and asks the vehicles helper for
 * the vehicle, with show() as the callback. newInstance() sets the id, sheet and map and schedules
 * initialise() for attach. connect() sizes the sheet to its content and calls initialise() again.
 */
package com.fensanix.features.explore.ui.info

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.vehicles.Vehicle
import com.fensanix.api.helper.VehiclesHelper
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.moose.databinding.InfoVehicleModalBinding
import com.google.android.gms.maps.GoogleMap
import javax.inject.Inject

/**
 * The bottom sheet of a live vehicle: its line, destination, operator and the vehicle itself.
 */
class VehicleModalWindowFragment : ModalWindowFragment() {

    override val binding by FragmentViewBindingPropertyDelegate(this, InfoVehicleModalBinding::inflate)

    @Inject
    lateinit var vehiclesHelper: VehiclesHelper

    /**
     * Must be set before initialise() runs; reading it unset throws.
     */
    lateinit var vehicleId: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injection happens before any initialise() call, which reads vehiclesHelper.
        context.exploreComponent().inject(this)
    }

    override fun connect(bottomSheet: View, map: GoogleMap) {
        super.connect(bottomSheet, map)
        behavior.isFitToContents = true
        initialise()
    }

    /**
     * Shows the progress bar until the vehicle's details arrive.
     */
    fun initialise() {
        binding.progress.isVisible = true
        binding.content.isVisible = false
        // The request is tied to the view lifecycle scope, so it needs a view to exist when
        // initialise() runs.
        vehiclesHelper.getVehicle(vehicleId, viewLifecycleOwner.lifecycleScope, retrieved = ::show)
    }

    private fun show(vehicle: Vehicle) {
        // The vehicle may arrive after the view is gone, so show() drops it then instead of
        // touching the binding.
        if (!isViewInitialised) return
        binding.progress.isVisible = false
        binding.content.isVisible = true
        val line = vehicle.line
        // A vehicle with no line gets an empty line label. The operator falls back from the
        // embedded name to the plain operator field.
        binding.stickyHeaderLine.text = line?.shortName ?: ""
        binding.stickyHeaderDestination.text = vehicle.destination
        binding.stickyHeaderLineOperator.setTextWithVisibility(vehicle.embeds.operator?.name ?: vehicle.operator)
        binding.vehicleName.setTextWithVisibility(vehicle.embeds.livery?.name)
        binding.vehicleNumberplate.setTextWithVisibility(vehicle.id)
        binding.vehicleDetailsName.setTextWithVisibility(vehicle.embeds.brand?.name)
        binding.vehicleDetailsNumberplate.setTextWithVisibility(vehicle.embeds.occupancy?.general)
        binding.vehicleCaution.isVisible = false
        binding.featureCardContainer.isVisible = false
        // mapCenter is set only when the vehicle reports a location; otherwise it is left
        // unchanged.
        vehicle.location?.let { mapCenter = it.getLatLng() }
    }

    companion object {
        fun newInstance(vehicleId: String, bottomSheet: View, map: GoogleMap) = VehicleModalWindowFragment().apply {
            this.vehicleId = vehicleId
            this.bottomSheet = bottomSheet
            this.map = map
            runOnAttach = { initialise() }
        }
    }
}
