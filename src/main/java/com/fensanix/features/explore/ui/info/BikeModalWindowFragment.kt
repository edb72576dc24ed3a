/*
 * Shows a bike-share vehicle in a map bottom sheet and can start a journey to it. newInstance sets
 * the bike, sheet, map and runOnAttach; connect then makes the sheet fit its content and calls
 * initialise. initialise centres the map on the bike, fills the text from the vehicle type and
 * scheme, and shows "get me here" only when the journeyPlanner feature is on. That button builds a
 * SavedJourney from the user's location to the bike and launches it through the first
 * JourneyPlannerUiModule found. Map padding is adjusted after the sheet has laid out its content.
 */
package com.fensanix.features.explore.ui.info

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.vehicles.BikeShareVehicle
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.framework.apiComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.util.latLng
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentBikeShareBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.ActiveTravelDialog
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.JvmStatic

class BikeModalWindowFragment : ModalWindowFragment() {

    override val binding: FragmentBikeShareBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentBikeShareBinding::inflate
    )

    /**
     * Must be set before initialise runs, which newInstance does; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var bike: BikeShareVehicle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.exploreComponent().inject(this)
    }

    override fun connect(bottomSheet: View, map: GoogleMap) {
        super.connect(bottomSheet, map)
        // Lets the sheet's height follow its content instead of fixed states.
        behavior.isFitToContents = true

        initialise()
    }

    fun initialise() {
        mapCenter = bike.location.latLng

        binding.apply {
            title.text = bike.links.vehicletype.name
            description.text = str(R.string.bike_share_available)
            // The vehicle type name is lower-cased for the sentence, and the scheme name must not
            // be null because of !!. The formatted string is then parsed as HTML.
            integration.text = str(
                R.string.bike_share_to_unlock,
                bike.links.vehicletype.name.lowercase(),
                bike.links.scheme.name!!
            ).fromHtml()

            linkWhat.setOnClickListener {
                ActiveTravelDialog(requireContext()).show()
            }
        }

        // Only an exact true shows the button, so a missing or null flag hides it.
        binding.getMeHere.isVisible = mooseComponent().features()
            .get(ConfigFeatureKey.journeyPlanner) == true

        binding.getMeHere.setOnClickListener {
            val from = str(R.string.common_my_location)
            val to = str(R.string.bike_info_bike_title, bike.links.vehicletype.name.lowercase())
            SavedJourney(apiComponent().apiUrl()).apply {
                fromName = from
                toName = to
                destination = bike.location.latLng
                // Inside apply, "it" is the clicked view. If no module is a
                // JourneyPlannerUiModule, or it returns no intent, the click does nothing.
                frameworkComponent().uiModules()
                    .firstNotNullOfOrNull { it as? JourneyPlannerUiModule }
                    ?.createJourneyPlannerIntent(it.context, this)
                    ?.launch(it.context)
            }
        }

        // Posted so the padding is measured after the sheet has laid out the newly set text.
        bottomSheet.post {
            adjustMapPadding()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(bike: BikeShareVehicle, bottomSheet: View, map: GoogleMap): BikeModalWindowFragment {
            return BikeModalWindowFragment().apply {
                this.bike = bike
                this.bottomSheet = bottomSheet
                this.map = map
                // Hands initialise to the base class as its runOnAttach callback.
                runOnAttach = ::initialise
            }
        }

    }

}
